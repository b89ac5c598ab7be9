/*
 * Exercises the settings screen and the screens it opens, each reached from the home page's gear,
 * and checks the intent every row starts. Every activity is built through open, which records its
 * controller so tearDown can destroy it. Theme and language changes recreate every live AppCompat
 * screen, so a screen left alive would be recreated during later tests. setUp also clears
 * AppCompat's static set of active delegates, the shared preferences and the event bus observers,
 * since all of them outlive a single test. Clicks are followed by idling the main looper, and
 * results that arrive later are awaited with waitFor.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.battery.db.BatteryRecorder;
import app.battery.db.CheckInRecord;
import app.usage.CalendarAdapter;
import app.usage.UsageHistoryAdapter;
import app.util.ThemeColors;
import config.AppConfig;
import hb.online.battery.manager.R;
import hb.online.battery.manager.databinding.ItemCalendarDayBinding;
import hb.online.battery.manager.ext.LiveDataBus;
import hb.online.battery.manager.update.InstallCompletionListener;
import hb.online.battery.manager.update.UpdateCheckCallback;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen and what it opens, each reached as a user would: home page, its gear, then the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Controllers of every activity this test opened, in opening order; tearDown destroys each
     * one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        forgetScreensOfEarlierTests();
        // Night mode is a process-wide static; resetting it here means the theme dialog starts on
        // the system choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // AppConfig and the event bus live as long as the process: start every test from the defaults and with
        // no observers left by screens of earlier tests.
        AppConfig.preferences.edit().clear().commit();
        LiveDataBus.INSTANCE.with(ThemeColors.themeChangeEvent).observers.clear();
        LiveDataBus.INSTANCE.with(ThemeColors.languageChangeEvent).observers.clear();
    }

    /**
     * Screens that earlier test classes left open (not destroyed) stay AppCompat's active delegates for the
     * whole process, and the theme change would recreate them too, long after their test ended.
     */
    private static void forgetScreensOfEarlierTests() {
        try {
            // sActivityDelegates is AppCompat's private static set of live delegates. Clearing it
            // by reflection forgets the leftover screens, and a missing field fails the test with
            // an AssertionError.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens this test opened, so that later night-mode changes reach none of them. */
    @After
    public void tearDown() {
        AppConfig.preferences.edit().clear().commit();
        for (ActivityController<?> screen : screens) {
            // Destroying removes each screen from AppCompat's delegate set before night mode is
            // reset below, so the reset recreates none of them.
            screen.pause().stop().destroy();
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Recorded before setup, so tearDown still reaches the controller if setup throws.
        screens.add(controller);
        return controller.setup();
    }

    /** The home page, then its gear (the start page's settings icon): SettingUI built from the intent it sent. */
    private ActivityController<SettingUI> openSettings() {
        // The home page opens with no intent, as from a launcher; idling lets its start-up work
        // finish before the gear is clicked.
        HomeActivity home = open(HomeActivity.class, null).get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.id_iv_setting).performClick();
        return open(SettingUI.class, nextStarted(home, SettingUI.class));
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        // Unlike the helper in the reminders test, this does not idle, so callers idle before
        // calling it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started no activity; the caller's next call on the intent
        // then fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls at most 250 times, 20 ms apart (about five seconds), idling the main looper each
        // round so results posted from background work are delivered. The final idle and assertion
        // fail the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void settingsListOpensEveryRowsScreen() {
        SettingUI settings = openSettings().get();
        // The theme row is shown and reads follow system, because setUp reset night mode.
        assertEquals("version : 1.5", text(settings, R.id.id_version));
        assertEquals(settings.getString(R.string.follow_system), text(settings, R.id.id_tv_theme_mode));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.id_app_theme).getVisibility());

        assertEquals(RemindingUI.class.getName(), click(settings, R.id.id_alarm_setting).getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), click(settings, R.id.id_app_language).getComponent().getClassName());
        assertEquals(CheckInHistoryActivity.class.getName(), click(settings, R.id.id_check_in_history).getComponent().getClassName());
        assertEquals(ExploreMoreApp.class.getName(), click(settings, R.id.id_other_apps).getComponent().getClassName());
        assertEquals(NotificationCustomActivity.class.getName(), click(settings, R.id.id_notification_setting).getComponent().getClassName());
        // The battery usage and privacy rows leave the app: the first opens the system's usage
        // summary, the second an https page.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, click(settings, R.id.id_battery_usage).getAction());
        Intent privacy = click(settings, R.id.id_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        click(settings, R.id.id_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fiveQuickTapsOnTheVersionUnlockTheUpdateCheck() {
        SettingUI settings = openSettings().get();
        View version = settings.findViewById(R.id.id_version);
        // Five taps leave the update check locked; the sixth writes openUpdateManager and shows
        // the toast.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertFalse(AppConfig.preferences.getBoolean("openUpdateManager", false));
        version.performClick();
        assertTrue(AppConfig.preferences.getBoolean("openUpdateManager", false));
        assertEquals("you have opened the update manager", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingALanguageRecreatesTheOpenScreensInIt() {
        ActivityController<SettingUI> settings = openSettings();
        SettingUI oldSettings = settings.get();
        ActivityController<MoreActivity> languages =
                open(MoreActivity.class, click(oldSettings, R.id.id_app_language));
        MoreActivity oldLanguages = languages.get();
        ListView list = oldLanguages.findViewById(R.id.lv_language);
        // The list has 21 entries, and position 3 is French.
        assertEquals(21, list.getAdapter().getCount());
        // "default" follows the system, so no row is ticked yet.
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.title_more).getVisibility());

        // Picking a row stores its language code and recreates both open screens, so each
        // controller now holds a new activity whose locale is fr.
        list.performItemClick(null, 3, 0); // Français
        ShadowLooper.idleMainLooper();

        assertEquals("fr", AppConfig.preferences.getString("localeDefString", "default"));
        assertNotSame(oldSettings, settings.get());
        assertNotSame(oldLanguages, languages.get());
        assertEquals("fr", settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        MoreActivity newLanguages = languages.get();
        assertEquals("fr", newLanguages.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ListView newList = newLanguages.findViewById(R.id.lv_language);
        // The new list ticks the stored language.
        assertEquals(View.VISIBLE, newList.getAdapter().getView(3, null, newList).findViewById(R.id.title_more).getVisibility());

        newLanguages.findViewById(R.id.id_back).performClick();
        assertTrue(newLanguages.isFinishing());
    }

    @Test
    public void themeDialogStoresTheModeAndRecreatesTheScreenInIt() {
        ActivityController<SettingUI> settings = openSettings();
        SettingUI oldSettings = settings.get();
        oldSettings.findViewById(R.id.id_app_theme).performClick();
        View dialog = dialog(oldSettings, "app_theme_dialog").getDialog().getWindow().getDecorView();
        // With night mode following the system, the dialog opens with the system choice checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.id_system_mode)).isChecked());

        // Counted before the change, so that afterwards the replacement screen's observer is seen
        // to stand in for the old one's.
        int listening = LiveDataBus.INSTANCE.with(ThemeColors.themeChangeEvent).observers.size();
        dialog.findViewById(R.id.id_night_mode).performClick();
        dialog.findViewById(R.id.id_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Night is stored as theme mode 2 and applied as MODE_NIGHT_YES. The recreated screen's
        // configuration is night, and its label reads dark mode.
        assertEquals(2, AppConfig.INSTANCE.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SettingUI newSettings = settings.get();
        assertNotSame(oldSettings, newSettings);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                newSettings.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(newSettings.getString(R.string.dark_mode), text(newSettings, R.id.id_tv_theme_mode));
        // the replaced screen no longer hears theme changes: the new one takes its place
        assertEquals(listening, LiveDataBus.INSTANCE.with(ThemeColors.themeChangeEvent).observers.size());
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStorePage() {
        SettingUI settings = openSettings().get();
        settings.findViewById(R.id.id_rate_us).performClick();
        View rating = dialog(settings, "rating_us_dialog").getDialog().getWindow().getDecorView();
        // the dialog takes 80 % of the screen's shorter side
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // The width is the shorter side times 0.8, truncated: a 1080 by 2340 screen gives 864.
        assertEquals((int) (Math.min(screen.widthPixels, screen.heightPixels) * 0.8f),
                dialog(settings, "rating_us_dialog").getDialog().getWindow().getAttributes().width);
        // Rate opens the store's market page for this package and dismisses the dialog.
        rating.findViewById(R.id.id_tv_rate).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=hb.online.battery.manager"), store.getData());
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("rating_us_dialog") == null);

        ExploreMoreApp more = open(ExploreMoreApp.class, click(settings, R.id.id_other_apps)).get();
        // Without a store app the page opens on the store's web site.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfviewer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        Intent opened = click(more, R.id.id_app_card);
        assertEquals(web.getData(), opened.getData());

        more.findViewById(R.id.id_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void shareAndFeedbackOpenTheirChoosers() {
        SettingUI settings = openSettings().get();
        // Share wraps, in a chooser, a SEND intent whose text ends in this package's store details
        // link.
        Intent share = click(settings, R.id.id_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        // Feedback wraps a mailto SENDTO intent in a chooser.
        Intent feedback = click(settings, R.id.id_suggestion);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }

    @Test
    public void notificationTipOpensTheAppsNotificationSettings() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off for the app before the screen opens.
        shadowOf(manager).setNotificationsEnabled(false);
        SettingUI settings = openSettings().get();
        // With notifications off, the notification content row shows the tip instead of its screen.
        settings.findViewById(R.id.id_notification_setting).performClick();
        View tip = dialog(settings, "notification_open_tip").getDialog().getWindow().getDecorView();

        // OK opens the system notification settings for this package and dismisses the tip.
        tip.findViewById(R.id.id_ok).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("notification_open_tip") == null);
    }

    @Test
    public void checkInHistoryShowsTheMonthAndTheChosenDaysRecords() {
        // Picks a day in this month other than today: the 1st, or the 2nd when today is the 1st.
        // The hour is set to 8, while minutes and seconds stay as they are now.
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_MONTH);
        int other = today == 1 ? 2 : 1;
        day.set(Calendar.DAY_OF_MONTH, other);
        day.set(Calendar.HOUR_OF_DAY, 8);
        long morning = day.getTimeInMillis();
        // Two check-ins an hour apart on that day, at 40% and then 85%.
        BatteryRecorder.database.batteryChargeDao().insertCheckIn(new CheckInRecord(0, morning, "", 40, 30.5, 3.9));
        BatteryRecorder.database.batteryChargeDao().insertCheckIn(new CheckInRecord(0, morning + 3_600_000, "", 85, 31.0, 4.2));

        SettingUI settings = openSettings().get();
        CheckInHistoryActivity history =
                open(CheckInHistoryActivity.class, click(settings, R.id.id_check_in_history)).get();
        GridView grid = history.findViewById(R.id.calendar_grid);
        // Waits until loading has ended and the calendar counts records for that day, because the
        // counts arrive after the screen is set up.
        waitFor(() -> history.findViewById(R.id.id_loading_layout).getVisibility() == View.GONE && grid.getAdapter() != null
                && ((CalendarAdapter) grid.getAdapter()).getDayCounts().containsKey(other));
        Calendar now = Calendar.getInstance();
        assertEquals(history.getString(R.string.charging_history_record_month, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
                text(history, R.id.tv_month));

        CalendarAdapter calendar = (CalendarAdapter) grid.getAdapter();
        // The grid holds whole weeks, so its cell count is a multiple of 7.
        assertEquals(0, calendar.getCount() % 7);
        int otherCell = -1;
        int todayCell = -1;
        // The chosen day's cell is the one whose second value is true and whose first is the day
        // number; today's cell is the one whose third value is true.
        for (int i = 0; i < calendar.getCount(); i++) {
            kotlin.Triple<?, ?, ?> cell = (kotlin.Triple<?, ?, ?>) calendar.getItem(i);
            if (Boolean.TRUE.equals(cell.getSecond()) && (Integer) cell.getFirst() == other) otherCell = i;
            if (Boolean.TRUE.equals(cell.getThird())) todayCell = i;
        }
        ItemCalendarDayBinding todayView = (ItemCalendarDayBinding) calendar.getView(todayCell, null, grid).getTag();
        // Today's card has an outline, and the other day shows its record count, 2.
        assertTrue(todayView.dayCard.getStrokeWidth() > 0);
        View otherView = calendar.getView(otherCell, null, grid);
        ItemCalendarDayBinding otherBinding = (ItemCalendarDayBinding) otherView.getTag();
        assertEquals(View.VISIBLE, otherBinding.countText.getVisibility());
        assertEquals("2", otherBinding.countText.getText().toString());

        // Tapping the day loads its records newest first: 85% at 09:00 comes before 40% at 08:00.
        otherView.performClick();
        UsageHistoryAdapter records = (UsageHistoryAdapter) ((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.rv_records)).getAdapter();
        waitFor(() -> records.getCurrentList().size() == 2);
        List<CheckInRecord> shown = records.getCurrentList();
        assertEquals(85, shown.get(0).batteryLevel);
        assertEquals(40, shown.get(1).batteryLevel);
        assertEquals(history.getString(R.string.charging_history_record_date, now.get(Calendar.MONTH) + 1, other),
                text(history, R.id.tv_selected_date));

        // January back to December of the year before, then forward again.
        history.month = 1;
        history.year = 2024;
        history.findViewById(R.id.btn_prev_month).performClick();
        assertEquals(12, history.month);
        assertEquals(2023, history.year);
        assertEquals(history.getString(R.string.charging_history_record_month, 2023, 12), text(history, R.id.tv_month));
        // Waits for the previous month's load to finish before the next click.
        waitFor(() -> !history.isLoading());
        history.findViewById(R.id.btn_next_month).performClick();
        assertEquals(1, history.month);
        assertEquals(2024, history.year);

        history.findViewById(R.id.id_back).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void unlockedHomeAsksForUpdatesAndTheCallbackRunsItsBranches() {
        // The flag a sixth version tap sets, stored before home opens so home starts unlocked.
        AppConfig.preferences.edit().putBoolean("openUpdateManager", true).commit();
        HomeActivity home = open(HomeActivity.class, null).get();
        ShadowLooper.idleMainLooper();

        // No update: nothing starts.
        FakeAppUpdateManager manager = new FakeAppUpdateManager(home);
        // The callback is driven directly with the fake manager's update info, so each branch is
        // reached without the store.
        InstallCompletionListener listener = new InstallCompletionListener(manager);
        UpdateCheckCallback callback = new UpdateCheckCallback(manager, home, listener);
        callback.invoke(manager.getAppUpdateInfo().getResult());
        assertFalse(manager.isImmediateFlowVisible());
        assertFalse(manager.isConfirmationDialogVisible());

        // An update allowed as immediate starts the immediate flow.
        manager.setUpdateAvailable(2);
        callback.invoke(manager.getAppUpdateInfo().getResult());
        assertTrue(manager.isImmediateFlowVisible());

        // Only flexible: the flexible flow; once downloaded, the listener completes the update.
        FakeAppUpdateManager flexible = new FakeAppUpdateManager(home);
        flexible.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        AppUpdateInfo info = flexible.getAppUpdateInfo().getResult();
        new UpdateCheckCallback(flexible, home, new InstallCompletionListener(flexible)).invoke(info);
        assertTrue(flexible.isConfirmationDialogVisible());
        // The fake shows the install splash only after completeUpdate, so its visibility shows the
        // listener acted on the finished download.
        flexible.userAcceptsUpdate();
        flexible.downloadStarts();
        flexible.downloadCompletes();
        assertTrue(flexible.isInstallSplashScreenVisible());
    }
}
