/*
 * Runs the battery service through Robolectric the way the app does, then reads its effects from
 * the shadows: posted notifications inflated from their RemoteViews, vibrator and media player
 * state, and rows in the app's database. setUp clears AppConfig's preferences and fixes the
 * battery level and current; each test sets the preferences it needs and calls startService before
 * sending broadcasts. The battery helper spaces broadcasts past the service's 500 ms gap and idles
 * the main looper so they are handled before the assertions. Writes to the database happen on the
 * app's scheduler, so tests poll for them with real sleeps.
 */
package hb.online.battery.manager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.battery.db.BatteryRecorder;
import app.util.SchedulerHolder;
import config.AppConfig;
import connection.BatteryServiceConnection;
import hb.online.battery.manager.R;
import hb.online.battery.manager.activity.HomeActivity;
import hb.online.battery.manager.activity.NotificationCustomActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/**
 * The battery service as the app runs it: HomeActivity starts it, ServiceReceiver binds it, and the
 * system's battery and power broadcasts drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private Application app;
    private BatteryService service;
    /**
     * Set by startService; a test destroys the service through it.
     */
    private ServiceController<BatteryService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppConfig keeps the first test's preferences object for the whole run: start from empty settings
        AppConfig.preferences.edit().clear().commit();
        // Notifications need this permission on recent Android levels; granting it lets the
        // service's notifications be posted and read back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // Capacity 57 is the level every charge-event row must carry (chargeEventTypes checks it);
        // the current of -1,500,000 µA is shown as 1500 mA once the current is chosen for the
        // notification.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1_500_000);
    }

    /** HomeActivity starts the service; the system then creates it with that intent; ServiceReceiver binds it. */
    private void startService() {
        // setup runs create, start and resume; Robolectric only records the service start, so the
        // lines below create the service from that recorded intent.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("HomeActivity starts the battery service", started);
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(BatteryService.class, started);
        service = controller.create().get();
        // Follows the system's order: create first, then onStartCommand with no flags and start id
        // 1.
        controller.startCommand(0, 1);
        // Tells the shadow which binder to return when anything binds this component, so
        // ServiceReceiver's bind reaches this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BatteryService.class), service.onBind(started));
        new ServiceReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the posted service-connected callback and other main-thread work before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** A BATTERY_CHANGED broadcast; the service drops broadcasts less than 500 ms apart. */
    private void battery(int level, int millivolts, int tenthsCelsius) throws InterruptedException {
        // A real sleep 20 ms past the service's 500 ms gap, so this broadcast is not dropped as
        // too close to the previous one.
        Thread.sleep(520);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("voltage", millivolts).putExtra("temperature", tenthsCelsius));
        // sendBroadcast only queues delivery on the main looper; idling it runs the service's
        // receiver now.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The notification last posted under this id, or null when none was, which the sleep-window
     * test relies on.
     */
    private Notification posted(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    /**
     * Inflates the RemoteViews into real views under a throwaway parent so their texts can be
     * read.
     */
    private View apply(android.widget.RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    @Test
    public void foregroundStartThenStatusNotificationWithTheChosenValues() throws InterruptedException {
        startService();
        // The notification given to startForeground is the running notice, separate from the
        // status notification posted under id 1.
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("Battery monitor is running", foreground.extras.getString(Notification.EXTRA_TITLE));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("hb.online.battery.manager.batteryMonitor"));
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        assertTrue(bound.get(bound.size() - 1) instanceof BatteryServiceConnection);

        battery(57, 4000, 300);
        // The status line shows this later reading: 315 tenths is 31.5°C, and 31.5 × 9 / 5 + 32 =
        // 88.7, shown rounded as 89°F.
        battery(57, 4000, 315);

        Notification status = posted(1);
        View small = apply(status.contentView);
        CharSequence line = text(small, R.id.id_notify_content);
        // With the default choice the line holds level with one decimal, temperature in both
        // scales and voltage, 4000 mV as 4.00 V, but not the current.
        assertEquals("\uD83D\uDD0B L: 57.0% \u2022 \uD83C\uDF21\uFE0F T:31.5\u00b0C/89\u00b0F \u2022 \u26A1 V:4.00 V", line.toString());
        // Only the spans over the first three characters of the line are checked, and the first
        // one must carry the colour 0xFF4CAF50 at level 57.
        ForegroundColorSpan[] colours = ((Spanned) line).getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(0xFF4CAF50, colours[0].getForegroundColor());
        View big = apply(status.bigContentView);
        assertEquals("57.0%", text(big, R.id.id_notify_level).toString());
        assertEquals("4.00 V", text(big, R.id.id_notify_voltage).toString());
        assertEquals("31.5\u00b0C/89\u00b0F", text(big, R.id.id_notify_temperature).toString());
        assertEquals("0 mA", text(big, R.id.id_notify_current).toString()); // not chosen: fallback text
        assertEquals(View.VISIBLE, big.findViewById(R.id.id_layout_power).getVisibility());
        // each broadcast's reading is recorded (battery_info) on the scheduler
        for (int i = 0; i < 250 && BatteryRecorder.database.batteryChargeDao().getLatestRealInfo() == null; i++) {
            Thread.sleep(20);
        }
        // The reading keeps the broadcast's 4000 as sent, with no conversion to volts.
        assertEquals(4000.0, BatteryRecorder.database.batteryChargeDao().getLatestRealInfo().voltage, 0);
    }

    @Test
    public void lowAlertOnCrossingTheThresholdButNotInsideTheSleepWindow() throws InterruptedException {
        AppConfig.INSTANCE.setBoolean("enableBatteryLowSetting", true);
        AppConfig.INSTANCE.setBoolean("BatteryLowSetting", true);
        AppConfig.INSTANCE.setBoolean("enableBatteryLowVibrateSetting", true);
        AppConfig.INSTANCE.setBoolean("enableBatteryLowAlarmSetting", true);
        AppConfig.preferences.edit().putString("BatteryLowAlarmMusic", "content://media/alarm/low")
                .putString("enableConnectedMusic", "content://media/alarm/connected").commit();
        for (String sound : new String[]{"content://media/alarm/low", "content://media/alarm/connected"}) {
            // Robolectric's media player fails on a data source it has no info for; these two get
            // a 2000 ms duration and no preparation delay, so they can play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sound)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        AppConfig.INSTANCE.setBoolean("openSleepModel", true);
        // Minutes 0 to 24 × 60 - 1 = 1439 cover the whole day, so the sleep window holds whatever
        // time the test's clock shows.
        AppConfig.preferences.edit().putInt("sleepModelStartTime", 0).putInt("sleepModelEndTime", 24 * 60 - 1).commit();
        startService();

        battery(30, 3800, 300);
        // Level 30 then 15 crosses the low threshold while the sleep window is on.
        battery(15, 3700, 300);
        assertNull("no alert inside the sleep window", posted(2));

        AppConfig.INSTANCE.setBoolean("openSleepModel", false);
        // The same level 15 again, now outside sleep mode, does raise the alert even though the
        // level has not changed.
        battery(15, 3700, 300);
        Notification alert = posted(2);
        assertEquals("Battery low", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The service reports 12 while the low-battery alarm is the current one.
        assertEquals(12, service.getCurrentAlarmType());
        assertTrue(service.getMediaPlayer().isPlaying());

        // a higher alert (charger connected, 15) pre-empts the low-battery sound
        AppConfig.INSTANCE.setBoolean("EnableConnectedPhone", true);
        AppConfig.INSTANCE.setBoolean("enableConntedAlarmSetting", true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(15, service.getCurrentAlarmType());
        assertTrue(service.getMediaPlayer().isPlaying());
        // The player now holds the connected sound, so the low sound no longer plays.
        assertEquals(DataSource.toDataSource(app, Uri.parse("content://media/alarm/connected")),
                shadowOf(service.getMediaPlayer()).getDataSource());
        // The connected alert reuses id 2, so it replaces the low alert's text.
        assertEquals("Charger connected", posted(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // stopping the service stops the sound
        controller.destroy();
        assertNull(service.getMediaPlayer());
    }

    @Test
    public void anAlarmSoundThatCannotLoadBlocksNoLaterAlarm() throws InterruptedException {
        AppConfig.INSTANCE.setBoolean("enableBatteryLowSetting", true);
        AppConfig.INSTANCE.setBoolean("BatteryLowSetting", true);
        AppConfig.INSTANCE.setBoolean("enableBatteryLowAlarmSetting", true);
        String gone = "content://media/alarm/gone", low = "content://media/alarm/low";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(low)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Only the low URI has media info, so setting the chosen URI as a data source fails in
        // Robolectric's media player.
        AppConfig.preferences.edit().putString("BatteryLowAlarmMusic", gone).commit();
        startService();

        // the chosen sound is gone: nothing plays, and nothing stays in the way of the next alarm
        battery(30, 3800, 300);
        battery(15, 3700, 300);
        assertEquals(0, service.getCurrentAlarmType());
        assertNull(service.getMediaPlayer());

        // a sound that plays, whose repeat finds it gone
        AppConfig.preferences.edit().putString("BatteryLowAlarmMusic", low).commit();
        // The same level 15 raises the low alert once more, now with a sound that loads.
        battery(15, 3700, 300);
        assertEquals(12, service.getCurrentAlarmType());
        AppConfig.preferences.edit().putString("BatteryLowAlarmMusic", gone).commit();
        // Advancing the looper 2100 ms passes the sound's 2000 ms duration, so the repeat runs and
        // finds the preference pointing at the missing sound again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0, service.getCurrentAlarmType());
        assertNull(service.getMediaPlayer());
    }

    @Test
    public void oneChargeEventRowPerPlugChange() throws InterruptedException {
        startService();
        // Plug, unplug, plug: the assertion expects one row each, types 1, 2 and 1, although two
        // components queue every change.
        String[] actions = {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_POWER_CONNECTED};
        for (String action : actions) {
            app.sendBroadcast(new Intent(action));
            ShadowLooper.idleMainLooper();
            // the service and HomeActivity both queue the row on the scheduler: let both run before the next plug change
            ThreadPoolExecutor scheduler = (ThreadPoolExecutor) SchedulerHolder.scheduler;
            int waits = 0;
            do {
                Thread.sleep(50);
            } while ((scheduler.getActiveCount() > 0 || !scheduler.getQueue().isEmpty()) && ++waits < 200);
        }
        assertEquals(List.of(1, 2, 1), chargeEventTypes());
    }

    private static List<Integer> chargeEventTypes() {
        List<Integer> types = new ArrayList<>();
        // Reads the table with plain SQL in id order, the order of insertion; try-with-resources
        // closes the cursor even when an assertion fails.
        try (Cursor c = BatteryRecorder.database.query("SELECT type, level FROM battery_charge_info ORDER BY id", null)) {
            while (c.moveToNext()) {
                types.add(c.getInt(0));
                assertEquals(57, c.getInt(1));
            }
        }
        return types;
    }

    @Test
    public void savedContentChoiceShowsInTheNextNotification() throws InterruptedException {
        NotificationCustomActivity screen = Robolectric.buildActivity(NotificationCustomActivity.class).setup().get();
        CheckBox temperature = screen.findViewById(R.id.id_cb_temperature);
        // Temperature is ticked by default, and current starts unticked, as the two clicks below
        // show.
        assertTrue(temperature.isChecked());
        temperature.performClick();
        ((CheckBox) screen.findViewById(R.id.id_cb_current)).performClick();
        CharSequence preview = text(screen.findViewById(android.R.id.content), R.id.id_tv_summary);
        // The preview uses fixed sample values (85%, 3.85 V, 250 mA) rather than a live reading,
        // and already follows the unsaved ticks.
        assertEquals("\uD83D\uDD0B L: 85% \u2022 \u26A1 V:3.85 V \u2022 \uD83E\uDDF2 I:250 mA", preview.toString());
        screen.findViewById(R.id.id_btn_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // true is only the fallback for a missing key, so reading false proves the click was
        // saved.
        assertFalse(AppConfig.INSTANCE.getBoolean("show_temperature", true));

        // leaving without saving keeps the stored choice
        NotificationCustomActivity again = Robolectric.buildActivity(NotificationCustomActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.id_cb_temperature)).isChecked());
        ((CheckBox) again.findViewById(R.id.id_cb_power)).performClick();
        again.findViewById(R.id.id_back).performClick();
        assertTrue(again.isFinishing());
        // Power was ticked but the screen was left by back, so the stored value stays absent and
        // the fallback false is returned.
        assertFalse(AppConfig.INSTANCE.getBoolean("show_power", false));

        startService();
        battery(57, 4000, 300);
        battery(58, 4000, 300);
        CharSequence line = text(apply(posted(1).contentView), R.id.id_notify_content);
        // The line now drops temperature and adds current: the -1,500,000 µA from setUp shows as
        // 1500 mA, and the level follows the latest broadcast, 58.
        assertEquals("\uD83D\uDD0B L: 58.0% \u2022 \u26A1 V:4.00 V \u2022 \uD83E\uDDF2 I:1500 mA", line.toString());
    }
}
