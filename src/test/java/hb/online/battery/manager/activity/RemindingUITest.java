/*
 * Drives the battery reminders screen under Robolectric, reached the way a user reaches it: the
 * home page's gear, then the settings row. It checks what the screen shows from AppConfig's shared
 * preferences and what it writes back. Helpers find an alarm row by its id and then a line or
 * switch inside it, because every row reuses the same child ids. Dialogs are found by fragment tag
 * only after the main looper is idled, so every click is followed by idling before its effect is
 * read. The last tests start BatteryService from the intent the home page sent and feed it battery
 * broadcasts, tracing a setting saved on the screen to the notification the service posts.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import config.AppConfig;
import hb.online.battery.manager.R;
import hb.online.battery.manager.service.BatteryService;
import hb.online.battery.manager.service.ServiceReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The battery reminders screen, reached as a user reaches it (home, its gear, the settings row),
 * and what the battery service then does with what is saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindingUITest {
    /**
     * The application under test, used for strings, system services and shadow calls.
     */
    private Application app;
    /**
     * The same object as AppConfig.preferences; keys are written and read by name, spelled exactly
     * as the app spells them.
     */
    private SharedPreferences prefs;

    /** Answers the ringtone titles the system looks up in the media store. */
    public static class MediaTitles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets one row, whatever its URI or selection: the TITLE column holds a fixed
         * title and every other requested column is null. The projection must be non-null, since
         * its length sizes both the cursor and the row. The ringtone test reads the stored short
         * name back from this title.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.MediaColumns.TITLE.equals(projection[i]) ? "Morning Breeze" : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert, delete and update change nothing and report nothing
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppConfig.preferences;
        // AppConfig keeps one preferences object for the process: start every test from the defaults.
        prefs.edit().clear().commit();
        // Each test starts without overlay permission, so switching an alarm on is refused until
        // the test grants it.
        ShadowSettings.setCanDrawOverlays(false);
    }

    @After
    public void tearDown() {
        // leaves no alarm switched on for the tests that follow
        prefs.edit().clear().commit();
    }

    /** Home, its gear, then the reminders row of the settings: the reminders screen built from that intent. */
    private RemindingUI openReminders() {
        return Robolectric.buildActivity(RemindingUI.class, remindersIntent()).setup().get();
    }

    /**
     * Builds the intent the settings screen actually sends, so the reminders screen gets whatever
     * extras home and settings put in it. Idling after building home lets its posted start-up work
     * run before the gear is clicked.
     */
    private static Intent remindersIntent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.id_iv_setting).performClick();
        SettingUI settings = Robolectric.buildActivity(SettingUI.class, nextStarted(home, SettingUI.class)).setup().get();
        settings.findViewById(R.id.id_alarm_setting).performClick();
        return nextStarted(settings, RemindingUI.class);
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        // Idling first lets the work a click posted start the activity. The assertions stop the
        // test early when no screen, or the wrong one, was started.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View dialog(RemindingUI screen, String tag) {
        // DialogFragment.show commits its transaction asynchronously, so the fragment is found by
        // tag only after the main looper runs. The decor view gives access to the dialog's own
        // child views.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.requireDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value shown on one line (threshold, ringtone, repeat count, volume) of an alarm row. */
    private static String value(RemindingUI screen, int row, int line) {
        return text(screen.findViewById(row).findViewById(line), R.id.id_tv_right_value);
    }

    private static CompoundButton toggle(RemindingUI screen, int row, int id) {
        return screen.findViewById(row).findViewById(id);
    }

    /** Taps a value line of a row, moves the dialog's slider to the value and confirms. */
    private static SeekBar setInDialog(RemindingUI screen, int row, int line, int value) {
        // The threshold, repeat and volume lines all open a dialog under the same tag. The slider
        // is returned so a caller can check its range after confirming.
        screen.findViewById(row).findViewById(line).performClick();
        View dialog = dialog(screen, "percent_setting_dialog");
        SeekBar slider = dialog.findViewById(R.id.id_sb_value);
        // SeekBar clamps progress to its maximum, so asking for 9 on the repeat dialog leaves 6.
        slider.setProgress(value);
        dialog.findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();
        return slider;
    }

    private void pickTime(View sleepDialog, int label, int hour, int minute) {
        // The label opens a TimePickerDialog, which is then the latest dialog shown. updateTime
        // and the positive button commit the hour and minute, and idling lets the sleep dialog
        // show the chosen time.
        sleepDialog.findViewById(label).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheStoredSettingsInFiveRows() {
        // Only these keys are stored; every other line shows its default: high threshold 100%,
        // temperature 45℃, repeat 3 times, low-battery volume 80%. The connected row's repeat
        // count comes from enableConnectedCount and the temperature volume from
        // batteryTempAlarmVolume.
        prefs.edit().putBoolean("enableBatteryLowSetting", true).putInt("batteryLowAlarmPercent", 15)
                .putString("BatteryLowAlarmMusicName", "Chime").putInt("enableConnectedCount", 5)
                .putInt("batteryTempAlarmVolume", 60).putBoolean("enableBatteryTmpSetting", true)
                .putBoolean("enableDisConnectedVibrateSetting", true).commit();
        // The connected row has no stored sound, so it shows the title of the default notification
        // sound. Registering that sound with the shadow player lets its ringtone title be read
        // here for the comparison.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, defaultSound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String defaultTitle = RingtoneManager.getRingtone(app, defaultSound).getTitle(app);

        RemindingUI screen = openReminders();

        int[] rows = {R.id.connected_setting, R.id.disconnected_setting, R.id.high_battery_setting,
                R.id.low_battery_setting, R.id.temperature_setting};
        int[] titles = {R.string.connected_phone, R.string.disconnected_phone, R.string.high_battery_alarm,
                R.string.low_battery_alarm, R.string.temperature_alarm};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(app.getString(titles[i]), text(screen.findViewById(rows[i]), R.id.id_tv_setting_title));
        }
        // The low and temperature enable switches were stored on and the high one was not. The
        // disconnected row's vibrate and sound switches are separate keys.
        assertTrue(toggle(screen, R.id.low_battery_setting, R.id.id_sc_enable).isChecked());
        assertTrue(toggle(screen, R.id.temperature_setting, R.id.id_sc_enable).isChecked());
        assertFalse(toggle(screen, R.id.high_battery_setting, R.id.id_sc_enable).isChecked());
        assertTrue(toggle(screen, R.id.disconnected_setting, R.id.id_sc_vibrate).isChecked());
        assertFalse(toggle(screen, R.id.disconnected_setting, R.id.id_sc_alarm).isChecked());
        // thresholds: the charger rows have none
        assertEquals(View.GONE, screen.findViewById(R.id.connected_setting).findViewById(R.id.id_item_percent).getVisibility());
        assertEquals("100%", value(screen, R.id.high_battery_setting, R.id.id_item_percent));
        assertEquals("15%", value(screen, R.id.low_battery_setting, R.id.id_item_percent));
        assertEquals("45℃", value(screen, R.id.temperature_setting, R.id.id_item_percent));
        // ringtone: the stored name, else the title of the system's default sound
        assertEquals("Chime", value(screen, R.id.low_battery_setting, R.id.id_item_ring));
        assertEquals(defaultTitle, value(screen, R.id.connected_setting, R.id.id_item_ring));
        assertEquals("5 times", value(screen, R.id.connected_setting, R.id.id_item_repeat));
        assertEquals("3 times", value(screen, R.id.high_battery_setting, R.id.id_item_repeat));
        assertEquals("60%", value(screen, R.id.temperature_setting, R.id.id_item_volume));
        assertEquals("80%", value(screen, R.id.low_battery_setting, R.id.id_item_volume));
    }

    @Test
    public void enablingAnAlarmNeedsTheOverlayPermission() {
        RemindingUI screen = openReminders();
        CompoundButton high = toggle(screen, R.id.high_battery_setting, R.id.id_sc_enable);

        // Without overlay permission the tap is refused: the switch snaps back, nothing is
        // written, and the permission dialog opens instead.
        high.performClick();
        assertFalse(high.isChecked());
        assertFalse(prefs.getBoolean("enableBatteryFullSetting", false));
        View ask = dialog(screen, "permission_ask_dialog_fragment");
        assertEquals(app.getString(R.string.reminding_overlay_permission), text(ask, R.id.id_tv_title));
        // Confirming sends the user to the system overlay settings for this package only.
        ask.findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        // Once permission is granted, the same tap turns the alarm on and writes two keys,
        // enableBatteryFullSetting and BatteryFullSetting.
        ShadowSettings.setCanDrawOverlays(true);
        high.performClick();
        assertTrue(high.isChecked());
        assertTrue(prefs.getBoolean("enableBatteryFullSetting", false));
        assertTrue(prefs.getBoolean("BatteryFullSetting", false));

        // turning it off needs no permission and is stored
        ShadowSettings.setCanDrawOverlays(false);
        high.performClick();
        assertFalse(high.isChecked());
        assertFalse(prefs.getBoolean("enableBatteryFullSetting", true));
    }

    @Test
    public void vibrateAndSoundSwitchesAreStored() {
        RemindingUI screen = openReminders();
        // Each tap flips one switch and writes its key at once; the connected row's sound switch
        // is stored under enableConntedAlarmSetting.
        toggle(screen, R.id.disconnected_setting, R.id.id_sc_vibrate).performClick();
        toggle(screen, R.id.disconnected_setting, R.id.id_sc_alarm).performClick();
        toggle(screen, R.id.connected_setting, R.id.id_sc_alarm).performClick();
        assertTrue(prefs.getBoolean("enableDisConnectedVibrateSetting", false));
        assertTrue(prefs.getBoolean("enableDisConnectedAlarmSetting", false));
        assertTrue(prefs.getBoolean("enableConntedAlarmSetting", false));

        // A second tap writes false again.
        toggle(screen, R.id.disconnected_setting, R.id.id_sc_vibrate).performClick();
        assertFalse(prefs.getBoolean("enableDisConnectedVibrateSetting", true));
    }

    @Test
    public void thresholdRepeatCountAndVolumeAreSetInTheDialog() {
        RemindingUI screen = openReminders();

        // The threshold dialog opens at the current 100% with a maximum of 100; cancelling closes
        // it without writing.
        screen.findViewById(R.id.high_battery_setting).findViewById(R.id.id_item_percent).performClick();
        View percent = dialog(screen, "percent_setting_dialog");
        assertEquals(100, ((SeekBar) percent.findViewById(R.id.id_sb_value)).getMax());
        assertEquals("100%", text(percent, R.id.id_tv_value));
        percent.findViewById(R.id.id_cancel_action).performClick();
        ShadowLooper.idleMainLooper();

        // Each confirmed value is written to that row's key and shown on its line, with % for
        // battery and volume and ℃ for temperature.
        assertEquals(100, setInDialog(screen, R.id.high_battery_setting, R.id.id_item_percent, 90).getMax());
        assertEquals(90, prefs.getInt("batteryFullAlarmPercent", 0));
        assertEquals("90%", value(screen, R.id.high_battery_setting, R.id.id_item_percent));

        assertEquals(100, setInDialog(screen, R.id.temperature_setting, R.id.id_item_percent, 50).getMax());
        assertEquals(50, prefs.getInt("batteryTempAlarmPercent", 0));
        assertEquals("50℃", value(screen, R.id.temperature_setting, R.id.id_item_percent));

        // The repeat slider tops out at 6, so a requested 9 is stored and shown as 6.
        SeekBar repeat = setInDialog(screen, R.id.temperature_setting, R.id.id_item_repeat, 9);
        assertEquals(6, repeat.getMax());
        assertEquals(6, prefs.getInt("batteryTempAlarmRepeatCount", 0));
        assertEquals("6 times", value(screen, R.id.temperature_setting, R.id.id_item_repeat));

        assertEquals(100, setInDialog(screen, R.id.connected_setting, R.id.id_item_volume, 40).getMax());
        assertEquals(40, prefs.getInt("enableConnectedAlarmVolume", 0));
        assertEquals("40%", value(screen, R.id.connected_setting, R.id.id_item_volume));
    }

    /** As the platform's player: start() without a prepared sound, or a new sound on a used player, throws IllegalStateException. */
    @Implements(MediaPlayer.class)
    public static class PlatformMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            // Refusing start in IDLE makes the ringtone test fail if the screen starts a sound it
            // never set; other states go to ShadowMediaPlayer as usual.
            if (getState() == State.IDLE) {
                throw new IllegalStateException("start called in state IDLE");
            }
            super.start();
        }

        /**
         * Only a new or reset player is in IDLE, so a second pick passes only when the screen
         * resets or replaces its player before setting the new sound.
         */
        @Override
        public void doSetDataSource(DataSource dataSource) {
            if (getState() != State.IDLE) {
                throw new IllegalStateException("setDataSource called in state " + getState());
            }
            super.doSetDataSource(dataSource);
        }
    }

    @Test
    @Config(shadows = PlatformMediaPlayer.class)
    public void aPickedRingtoneIsStoredWithItsShortNameOnlyIfItPlays() {
        // Registers the title provider under the media authority, so looking up a ringtone's title
        // reaches MediaTitles.
        Robolectric.setupContentProvider(MediaTitles.class, MediaStore.AUTHORITY);
        RemindingUI screen = openReminders();

        // The ring line starts the system ringtone picker for notification sounds and expects its
        // result back.
        screen.findViewById(R.id.low_battery_setting).findViewById(R.id.id_item_ring).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri playable = Uri.parse("content://media/internal/audio/media/42");
        // Only sounds given media info can be prepared by the shadow player: 42 and 43 get
        // one-second entries, and 7 gets none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, playable), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, playable));
        ShadowLooper.idleMainLooper();
        // The full URI is stored. The name is the title cut to its first eight characters, so
        // Morning Breeze becomes "Morning" with a trailing space.
        assertEquals(playable.toString(), prefs.getString("BatteryLowAlarmMusic", null));
        assertEquals("Morning ", prefs.getString("BatteryLowAlarmMusicName", null));
        assertEquals("Morning ", value(screen, R.id.low_battery_setting, R.id.id_item_ring));

        // the picker marks the row's sound; another pick while the preview still plays is played and stored
        screen.findViewById(R.id.low_battery_setting).findViewById(R.id.id_item_ring).performClick();
        picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The next picker opens with the stored URI as the existing choice.
        assertEquals(playable, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        Uri second = Uri.parse("content://media/internal/audio/media/43");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, second), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, second));
        ShadowLooper.idleMainLooper();
        assertEquals(second.toString(), prefs.getString("BatteryLowAlarmMusic", null));
        // The screen's player now holds the second sound; under PlatformMediaPlayer that passes
        // only if the sound was set on an IDLE player.
        assertEquals(DataSource.toDataSource(app, second), shadowOf(screen.getMediaPlayer()).getDataSource());

        // the preview ends (the player is released), then a sound that cannot be prepared
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.high_battery_setting).findViewById(R.id.id_item_ring).performClick();
        picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
        ShadowLooper.idleMainLooper();
        // A sound that cannot play leaves the high-battery keys unset and shows the ring error
        // toast.
        assertNull(prefs.getString("BatteryFullAlarmMusic", null));
        assertNull(prefs.getString("BatteryFullAlarmMusicName", null));
        assertEquals(app.getString(R.string.setting_ring_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepModeIsStoredAndTheServiceKeepsQuietInIt() {
        RemindingUI screen = openReminders();
        // The help icon opens the sleep mode dialog; with nothing stored, its start time reads
        // 00:00.
        screen.findViewById(R.id.id_iv_help).performClick();
        View sleep = dialog(screen, "sleep_model_fragment");
        assertEquals("00:00", text(sleep, R.id.id_tv_start_time));

        // Before the sleep switch is on, tapping a time only shows a toast.
        sleep.findViewById(R.id.id_tv_start_time).performClick();
        assertEquals(app.getString(R.string.toast_6), ShadowToast.getTextOfLatestToast());
        sleep.findViewById(R.id.id_sc_battery).performClick();
        // Times are stored as minutes of the day: 00:00 gives 0, and 23:59 gives 23 × 60 + 59 =
        // 1439.
        pickTime(sleep, R.id.id_tv_start_time, 0, 0);
        pickTime(sleep, R.id.id_tv_end_time, 23, 59);
        assertEquals("23:59", text(sleep, R.id.id_tv_end_time));
        sleep.findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getBoolean("openSleepModel", false));
        assertEquals(0, prefs.getInt("sleepModelStartTime", -1));
        assertEquals(23 * 60 + 59, prefs.getInt("sleepModelEndTime", -1));
        // A window from 0 to 1439 covers the day, so the service's check reports sleep time at the
        // test's clock.
        assertTrue(BatteryService.isInSleepTime());

        // Reopening shows the stored end time. Switching sleep mode off and confirming makes the
        // same check report false.
        screen.findViewById(R.id.id_iv_help).performClick();
        sleep = dialog(screen, "sleep_model_fragment");
        assertEquals("23:59", text(sleep, R.id.id_tv_end_time));
        sleep.findViewById(R.id.id_sc_battery).performClick();
        sleep.findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(BatteryService.isInSleepTime());
    }

    @Test
    public void aRecreatedScreenKeepsEachRowsSwitches() {
        // The low row has both switches on; the temperature row has both off.
        prefs.edit().putBoolean("enableBatteryLowSetting", true).putBoolean("enableBatteryLowVibrateSetting", true).commit();
        ActivityController<RemindingUI> controller = Robolectric.buildActivity(RemindingUI.class, remindersIntent()).setup();

        // Rows reuse the same switch ids, so state saved by id alone could land on the wrong row
        // after recreate. Each row must come back with its own switches, and the stored keys must
        // stay true.
        controller.recreate();
        RemindingUI screen = controller.get();
        assertTrue(prefs.getBoolean("enableBatteryLowSetting", false));
        assertTrue(prefs.getBoolean("enableBatteryLowVibrateSetting", false));
        assertTrue(toggle(screen, R.id.low_battery_setting, R.id.id_sc_enable).isChecked());
        assertTrue(toggle(screen, R.id.low_battery_setting, R.id.id_sc_vibrate).isChecked());
        assertFalse(toggle(screen, R.id.temperature_setting, R.id.id_sc_enable).isChecked());
        assertFalse(toggle(screen, R.id.temperature_setting, R.id.id_sc_vibrate).isChecked());
    }

    @Test
    public void backClosesTheScreen() {
        RemindingUI screen = openReminders();
        screen.findViewById(R.id.id_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The reminders screen with the low-battery alarm switched on at 35 %. */
    private RemindingUI lowBatteryAlarmAt35() {
        // Notification permission lets the service's alert be posted, and overlay permission lets
        // the switch turn on. The switch is then tapped and the threshold set to 35.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        RemindingUI screen = openReminders();
        toggle(screen, R.id.low_battery_setting, R.id.id_sc_enable).performClick();
        setInDialog(screen, R.id.low_battery_setting, R.id.id_item_percent, 35);
        return screen;
    }

    @Test
    public void theLowBatteryAlarmSetHereIsTheOneTheServiceRaises() throws InterruptedException {
        lowBatteryAlarmAt35();
        startService();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At 40, above the 35% threshold, nothing is posted under id 2; at 34 an alert is posted
        // there with the low-battery text.
        battery(40);
        assertNull(shadowOf(notifications).getNotification(2));
        battery(34);
        Notification alert = shadowOf(notifications).getNotification(2);
        assertNotNull(alert);
        assertEquals(app.getString(R.string.battery_low_alarm), alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aSleepWindowAcrossMidnightMutesTheLowBatteryAlertOnlyAtNight() throws InterruptedException {
        RemindingUI screen = lowBatteryAlarmAt35();
        // Sleep mode runs from 23:00 to 07:00, a window that wraps past midnight, from minute 1380
        // to minute 420.
        screen.findViewById(R.id.id_iv_help).performClick();
        View sleep = dialog(screen, "sleep_model_fragment");
        sleep.findViewById(R.id.id_sc_battery).performClick();
        pickTime(sleep, R.id.id_tv_start_time, 23, 0);
        pickTime(sleep, R.id.id_tv_end_time, 7, 0);
        sleep.findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();
        startService();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The default zone is restored in finally, so later tests see the real clock even when an
        // assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            // 02:00 lies inside the wrapped window, so the alert stays muted. 12:00 lies outside
            // it, so the next low reading is raised.
            clockAt(2 * 60);
            battery(34);
            assertNull(shadowOf(notifications).getNotification(2));
            clockAt(12 * 60);
            battery(33);
            assertNotNull(shadowOf(notifications).getNotification(2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The device's clock reads the given minute of the day, through its time zone. */
    private static void clockAt(int minuteOfDay) {
        // Elapsed minutes taken modulo a day give the UTC minute of day, so the offset is how far
        // the wanted minute is ahead of UTC. Above 720 the offset is counted as behind UTC
        // instead, keeping the zone within twelve hours. Example: at 10:00 UTC (600) with 120
        // wanted, floorMod(-480, 1440) = 960, which becomes -480, a UTC-8 zone where it is 02:00.
        long offset = Math.floorMod(minuteOfDay - System.currentTimeMillis() / 60_000, 1440);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 720 ? offset - 1440 : offset) * 60_000, "clock"));
    }

    /** HomeActivity started the service; the system creates it with that intent and ServiceReceiver binds it. */
    private void startService() {
        Intent started = null;
        // Drains every started service and keeps the last one, which must be BatteryService's.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class, started);
        BatteryService service = controller.create().get();
        // startCommand with flags 0 and start id 1 delivers the intent as the system would after
        // create.
        controller.startCommand(0, 1);
        // Makes any bindService for BatteryService receive this instance's binder, so the receiver
        // binds to the same running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BatteryService.class), service.onBind(started));
        // A boot-completed broadcast is what sets ServiceReceiver binding; idling runs the
        // connection callbacks.
        new ServiceReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
    }

    /** A BATTERY_CHANGED broadcast; the service drops broadcasts less than 500 ms apart. */
    private void battery(int level) throws InterruptedException {
        // Sleeping 520 ms, just over the 500 ms gap, keeps this broadcast from being dropped after
        // the previous one.
        Thread.sleep(520);
        // Voltage is in millivolts and temperature in tenths of a degree, so 300 is 30.0 °C, below
        // the 45℃ default temperature threshold. Only the level differs between calls.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3800).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        ShadowLooper.idleMainLooper();
    }
}
