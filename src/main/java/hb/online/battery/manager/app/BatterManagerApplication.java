/*
 * Sets up process-wide state when the app starts. It loads the settings, applies the saved night
 * mode, builds the Room database and stores it in BatteryRecorder, registers a process lifecycle
 * observer, and configures AutoSize screen adaptation. AppConfig.init must run first because the
 * theme switch reads AppConfig.settings. The night mode is set before super.onCreate, before any
 * activity exists.
 */
package hb.online.battery.manager.app;

import dbhelper.RoomCallback;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import foreground.AppForegroundObserver;

import hb.online.battery.manager.db.AppDatabase;

import app.battery.db.BatteryRecorder;

import config.AppConfig;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import store.AppStoreOpener;

/**
 * 应用程序
 */
public final class BatterManagerApplication extends Application {

    /**
     * Set in onCreate and null until the process has created the application object.
     */
    public static BatterManagerApplication instance;

    public static BatterManagerApplication getInstance() {
        return instance;
    }

    @Override
    public final void onCreate() {

        instance = this;

        AppConfig.init(this);

        // The saved mode is applied only when AppStoreOpener.isEnabled() is true; otherwise the
        // AppCompat default night mode is left as it is. 1 maps to light, 2 to dark, and any other
        // value, such as -1, follows the system.
        if (AppStoreOpener.isEnabled()) {
            switch (AppConfig.settings.getThemeMode()) {
                case 1:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case 2:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                default:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
            }
        }

        super.onCreate();

        // touches BatteryRecorder so its static state is initialised before the database is built
        AppDatabase database = BatteryRecorder.database;
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this, AppDatabase.class, "battery_db");
        // Queries may run on the main thread. A schema change with no migration drops and
        // recreates the tables, which loses the stored rows.
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        builder.addCallback(new RoomCallback(4));
        BatteryRecorder.database = builder.build();

        final AppForegroundObserver observer = new AppForegroundObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);

        AutoSize.initCompatMultiProcess(this);

        AutoSizeConfig
                .getInstance()
                .setCustomFragment(true).
                setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }
                });
    }
}
