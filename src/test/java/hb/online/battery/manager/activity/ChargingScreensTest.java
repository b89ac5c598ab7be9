/*
 * Drives the charging screens end to end under Robolectric. setUp seeds the battery state and a
 * recorded sequence of power events, then builds the home screen. Each test taps through from the
 * home pager's charge page into the history list, one day's detail, or the speed-up checklist.
 * Every screen is built from the intent the previous screen started, so extras placed by the app
 * reach the next screen as they would on a device. settle() has to follow every step that loads
 * records or reacts to a broadcast, or the assertions read views that have not been redrawn.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.adapter.MainPagerAdapter;
import app.ui.binding.ChargeHistoryBaseBinding;
import app.ui.binding.ChargeInfoBaseBinding;
import app.ui.binding.PlayerPanelBinding;
import config.AppConfig;
import hb.online.battery.manager.R;
import hb.online.battery.manager.fragment.BatteryCharge2ClickListener;
import hb.online.battery.manager.fragment.BatteryChargeClickListener;
import hb.online.battery.manager.fragment.BatteryChargeFragment;
import hb.online.battery.manager.fragment.BatteryChargeFragment2;
import power.PowerStateTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The charging screens reached from the home screen's charge page, after the app's recorder stored a
 * plug-in, an unplug and another plug-in (battery at 57 %).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingScreensTest {
    /**
     * Shared application context; the system-service shadows configured on it in setUp stay in
     * force for the whole test.
     */
    private Application app;
    /**
     * Built once per test; every charging screen is reached through this screen's pager.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        // The capacity property and the sticky broadcast both carry 57, so a screen gets the same
        // level whichever source it reads; the event rows later expect "Level 57%".
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // Sticky, so a receiver the home screen registers later still receives this
        // charging-over-USB state at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        // Records three power events in the order 2, 3, 2 before any screen exists; the assertions
        // later count them for today as two charges and one unplug.
        for (int kind : new int[]{2, 3, 2}) {
            // Spaces the runs a few real milliseconds apart; each task runs directly on this
            // thread and is not posted anywhere.
            Thread.sleep(5);
            new PowerStateTask(kind).run();
        }
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its fragments exist before settle() lets their loads finish.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
    }

    /** Lets the main thread and the background tasks (recording, queries) finish their work. */
    private static void settle() throws InterruptedException {
        // Each round sleeps 25 ms of real time for work on other threads, then advances the main
        // looper by 100 ms for posted and delayed messages: about half a second of wall time and
        // two seconds of looper time in total. A result posted late in one round is delivered by a
        // later round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Same yyyy-MM-dd form the history cards show and the detail screen receives as its dateTime
     * extra.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private static String text(View root, int id) {
        // A view that is not a TextView fails with ClassCastException, and a missing id with
        // NullPointerException, so a wrong id fails at the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view of the home screen's charge page and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openFromChargePage(int viewId) throws InterruptedException {
        // Entry 1 of the adapter's fragment list is the charge page, the page the pager opens on,
        // so its view exists without scrolling; requireView() throws if it does not.
        Fragment page = (Fragment) ((MainPagerAdapter) home.getDataBinding().homePager.getAdapter()).fragments.get(1);
        page.requireView().findViewById(viewId).performClick();
        // The tap only records the intent on the shadow; start() builds the target from it. The
        // cast to T is unchecked, so a caller expecting the wrong screen fails with
        // ClassCastException at the assignment.
        return (T) start(shadowOf(home).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws InterruptedException {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // intent has no component and fails with NullPointerException.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
        settle();
        return screen;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name that does not resolve is turned into an AssertionError, so it shows as
            // a test failure and not as an error.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chargeHistoryPerDayWithPeriodPickerTipAndDayRows() throws Exception {
        Fragment page = (Fragment) ((MainPagerAdapter) home.getDataBinding().homePager.getAdapter()).fragments.get(1);
        page.requireView().findViewById(R.id.charge_remind_info).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class is checked before the screen is built, so a tap that opens some other screen
        // fails here.
        assertEquals(ChargeInfoUI.class.getName(), intent.getComponent().getClassName());
        ChargeInfoUI history = Robolectric.buildActivity(ChargeInfoUI.class, intent).setup().get();
        ChargeInfoBaseBinding binding = (ChargeInfoBaseBinding) history.getDataBinding();
        settle();
        // Once settle() has run, the week's summaries have arrived and the progress bar is gone.
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        RecyclerView list = binding.recyclerView;
        assertEquals("one card per day of the week", 7, list.getAdapter().getItemCount());
        // Position 0 is today, the day of all three recorded events, so its counters read 2
        // charges and 1 unplug.
        View todayCard = list.getLayoutManager().findViewByPosition(0);
        assertEquals(today(), text(todayCard, R.id.tv_date_text));
        assertEquals("2", text(todayCard, R.id.tv_charge_count));
        assertEquals("1", text(todayCard, R.id.tv_discharge_count));

        // Tapping the period header opens a popup with three entries; entry 0 is the single-day
        // period, which retitles the header and cuts the list to one card after a fresh load.
        binding.container.performClick();
        ListPopupWindow periods = shadowOf(app).getLatestListPopupWindow();
        assertEquals(3, periods.getListView().getAdapter().getCount());
        periods.getListView().performItemClick(null, 0, 1);
        assertEquals("Today", binding.titleText.getText().toString());
        assertEquals("progress bar until the summaries come", View.VISIBLE, binding.progressBar.getVisibility());
        settle();
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // Dismissing the tip hides the summary panel and stores the flag in AppConfig, where it
        // outlives this screen.
        binding.actionButton.performClick();
        assertEquals(View.GONE, binding.summaryContainer.getVisibility());
        assertTrue(AppConfig.INSTANCE.getBoolean("chargeTipHasOpened", false));

        // The card's detail button passes that card's date on as the dateTime extra.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_charge_detail_button).performClick();
        Intent day = shadowOf(history).getNextStartedActivity();
        assertEquals(ChargingDetailUI.class.getName(), day.getComponent().getClassName());
        assertEquals(today(), day.getStringExtra("dateTime"));

        binding.backButton.performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void oneDaysChargingWithHourlyStripAndEvents() throws Exception {
        // Goes home to history to today's card to detail, each screen built from the intent its
        // predecessor started.
        ChargeInfoUI history = openFromChargePage(R.id.charge_remind_info);
        RecyclerView cards = ((ChargeInfoBaseBinding) history.getDataBinding()).recyclerView;
        cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_charge_detail_button).performClick();
        ChargingDetailUI detail = (ChargingDetailUI) start(shadowOf(history).getNextStartedActivity());
        ChargeHistoryBaseBinding binding = (ChargeHistoryBaseBinding) detail.getDataBinding();
        assertEquals(today(), binding.levelText.getText().toString());
        assertEquals("Charged 2 times", binding.labelText.getText().toString());
        assertEquals("Unplugged 1 times", binding.timeText.getText().toString());

        // One strip slot per hour, 0 to 23, so an adapter position equals HOUR_OF_DAY.
        assertEquals(24, binding.chargingView.getAdapter().getItemCount());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        View slot = binding.chargingView.getLayoutManager().findViewByPosition(hour);
        assertNotNull("the strip shows the hour of the events", slot);
        // Both icons show in one slot because the plug-ins and the unplug all fell in the same
        // hour.
        assertEquals(View.VISIBLE, slot.findViewById(R.id.iv_charge_view).getVisibility());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.iv_discharge_view).getVisibility());
        int first = ((LinearLayoutManager) binding.chargingView.getLayoutManager()).findFirstVisibleItemPosition();
        // The strip scrolls toward its first hour with data; for hours 0 and 1 a first visible
        // position of 0 is accepted.
        assertTrue("scrolled to the first hour with data", first > 0 || hour <= 1);

        RecyclerView events = binding.recyclerView;
        // One row per recorded event. The sequence 2, 3, 2 reads the same in either direction, so
        // rows 0 and 1 are a plug-in then an unplug whichever way the list is sorted.
        assertEquals(3, events.getAdapter().getItemCount());
        View plugged = events.getLayoutManager().findViewByPosition(0);
        View unplugged = events.getLayoutManager().findViewByPosition(1);
        // getCreatedFromResId tells which drawable resource the row's icon was inflated from.
        assertEquals(R.drawable.iv_full, shadowOf(((ImageView) plugged.findViewById(R.id.img_history)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.iv_empty, shadowOf(((ImageView) unplugged.findViewById(R.id.img_history)).getDrawable()).getCreatedFromResId());
        assertEquals("Level 57%", text(plugged, R.id.txt_power));
        // The empty-day panel stays hidden while the list has rows.
        assertEquals(View.GONE, binding.container.getVisibility());

        binding.icon.performClick();
        assertTrue(detail.isFinishing());

        // A date with no records, opened directly with the extra so the history list is skipped.
        ChargingDetailUI emptyDay = (ChargingDetailUI) start(new Intent(app, ChargingDetailUI.class).putExtra("dateTime", "2000-01-01"));
        ChargeHistoryBaseBinding empty = (ChargeHistoryBaseBinding) emptyDay.getDataBinding();
        assertEquals("Charged 0 times", empty.labelText.getText().toString());
        assertEquals(View.VISIBLE, empty.container.getVisibility());
        // a later list replaces the shown one: a day with events hides the empty panel, an empty day clears the rows
        emptyDay.getViewModel().fetchDateInfo(today());
        settle();
        assertEquals(3, empty.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.container.getVisibility());
        emptyDay.getViewModel().fetchDateInfo("2000-01-01");
        settle();
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.container.getVisibility());
    }

    @Test
    public void speedUpChargingChecklist() throws Exception {
        // Every checklist switch starts on, so each row is in its "on" state and offers its
        // action.
        BluetoothAdapter bluetooth = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ContentResolver.setMasterSyncAutomatically(true);
        // Granted up front so the permission checks made by the Bluetooth and sync taps find them
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_SYNC_SETTINGS);

        // without the right to change system settings: the cover and the way to that setting
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the write-settings check fail, which puts the cover panel over the
        // checklist.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AcceleratedChargingUI covered = openFromChargePage(R.id.charge_status_text);
        PlayerPanelBinding cover = (PlayerPanelBinding) covered.getDataBinding();
        assertEquals(View.VISIBLE, cover.chargeLayout.getVisibility());
        // The cover's action opens this app's own write-settings page, addressed by a package:
        // URI, and closes the checklist.
        cover.labelTemperature.performClick();
        Intent writeSettings = shadowOf(covered).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.getAction());
        assertEquals("package:" + app.getPackageName(), writeSettings.getDataString());
        assertTrue(covered.isFinishing());
        // Restored before the second open; otherwise the cover would show again and hide the rows
        // checked below.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // a tap that reaches a page already detached from the screen starts nothing (and does not crash)
        new BatteryCharge2ClickListener(new BatteryChargeFragment2(), 0).onClick(null);
        new BatteryChargeClickListener(new BatteryChargeFragment(), 0).onClick(null);

        // A second checklist instance, now past the write-settings check.
        AcceleratedChargingUI screen = openFromChargePage(R.id.charge_status_text);
        PlayerPanelBinding binding = (PlayerPanelBinding) screen.getDataBinding();
        // The row texts follow the switches set above: Bluetooth, Wi-Fi and location on, and dark
        // mode off under the default test configuration.
        assertEquals("Protect battery health", binding.labelHealth.getText().toString());
        assertEquals("1. Use dark mode", binding.cycleValue.getText().toString());
        assertEquals("6. Turn off data sync", binding.temperatureValue.getText().toString());
        assertEquals("Dark mode is off", binding.labelVoltage.getText().toString());
        assertEquals("Wi-Fi is on", binding.labelCycle.getText().toString());
        assertEquals("Location service is on", binding.labelCapacity.getText().toString());
        assertEquals(View.VISIBLE, binding.statusIcon.getVisibility());
        // The Wi-Fi row answers with a toast that points to the system settings.
        binding.healthIcon.performClick();
        assertEquals("Please turn off Wi-Fi in the system settings", ShadowToast.getTextOfLatestToast());
        binding.capacityIcon.performClick();
        // The location row starts the system's location settings for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // brightness: the seek bar sets the system brightness and the header colour follows
        assertEquals(View.GONE, binding.chargeLayout.getVisibility());
        // 40 % of the 0 to 255 system range is 255 × 40 / 100 = 102, and the label shows the same
        // share with two decimals.
        binding.levelSeekBar.setProgress(40);
        assertEquals(102, Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("Screen brightness: 40.00%", binding.labelStatus.getText().toString());
        // The header colour is recomputed from the new brightness; the fill colour of its
        // GradientDrawable is what changes.
        assertEquals(Color.argb(255, 100, 214, 88),
                ((GradientDrawable) binding.headerLayout.getBackground()).getColor().getDefaultColor());

        // Bluetooth: the permission request, then the system's request to turn it off
        assertEquals("Bluetooth is on", binding.titleView.getText().toString());
        // The tap first goes through the permission request; after settle() the disable request
        // has been started for a result.
        binding.voltageIcon.performClick();
        settle();
        ShadowActivity.IntentForResult off = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.bluetooth.adapter.action.REQUEST_DISABLE", off.intent.getAction());
        // RESULT_OK alone gives the toast, but the shadow adapter stays enabled, so the test turns
        // it off and broadcasts STATE_OFF itself to redraw the row.
        shadowOf(screen).receiveResult(off.intent, Activity.RESULT_OK, null);
        assertEquals("Bluetooth is turned off", ShadowToast.getTextOfLatestToast());
        shadowOf(bluetooth).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        settle();
        assertEquals("Bluetooth is off", binding.titleView.getText().toString());
        // With Bluetooth off, the row's action icon is hidden.
        assertEquals(View.GONE, binding.voltageIcon.getVisibility());

        // data sync: turned off after the permission answer, the row redrawn
        assertEquals("Data sync is on", binding.labelCurrent.getText().toString());
        // The tap goes through the permission answer first, so the switch-off and the redraw only
        // appear after settle().
        binding.temperatureIcon.performClick();
        settle();
        assertEquals("Data sync is off", binding.labelCurrent.getText().toString());
        assertEquals(false, ContentResolver.getMasterSyncAutomatically());

        // The header's back icon closes the checklist.
        binding.batteryIcon.performClick();
        assertTrue(screen.isFinishing());
    }
}
