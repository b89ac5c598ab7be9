package hb.online.battery.manager.app;

import dbhelper.RoomCallback;

import support.AdBannerLoader;

import android.app.Application;

import androidx.lifecycle.L_2;
import androidx.room.w_2;
import androidx.work.y_2;

import theme.NightModeHelper;

import foreground.AppForegroundObserver;

import hb.online.battery.manager.db.AppDatabase;

import app.battery.db.BatteryRecorder;

import config.AppConfig;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import store.AppStoreOpener;

/**
 * 应用程序
 */
public final class BatterManagerApplication extends Application {

    public static BatterManagerApplication instance;

    @Override
    public final void onCreate() {

        // Set first so that code run later in this method can already reach the application
        // through instance.
        instance = this;

        // Must run before AppConfig.settings is read just below.
        AppConfig.init(this);

        // The stored theme mode is applied only when AppStoreOpener.isEnabled(). Modes 1 and 2
        // pass through unchanged, and any other stored value becomes -1.
        if (AppStoreOpener.isEnabled()) {
            switch (AppConfig.settings.getThemeMode()) {
                case 1:
                    NightModeHelper.setMode(1);
                    break;
                case 2:
                    NightModeHelper.setMode(2);
                    break;
                default:
                    NightModeHelper.setMode(-1);
                    break;
            }
        }

        super.onCreate();

        // touches BatteryRecorder so its static state is initialised before the database is built
        AppDatabase database = BatteryRecorder.database;
        // The database file is named "battery_db". It is built once here and published through
        // BatteryRecorder.database, which the check-in dialog reads.
        w_2 builder = AdBannerLoader.databaseBuilder(this, AppDatabase.class, "battery_db");
        builder.j = true;
        builder.l = false;
        builder.m = true;
        builder.a(new RoomCallback(4));
        BatteryRecorder.database = (AppDatabase) builder.b();

        final AppForegroundObserver observer = new AppForegroundObserver();
        L_2.G.D.a(observer);

        AutoSize.initCompatMultiProcess(this);

        // setCustomFragment(true) makes AutoSize honour the CustomAdapt settings of fragments such
        // as BaseFragment.
        AutoSizeConfig
                .getInstance()
                .setCustomFragment(true).
                setOnAdaptListener(new y_2());
    }
}
