/*
 * Exercises the home screen under Robolectric with one fixed battery broadcast: 57 of 100, on USB,
 * 4123 mV, 31.2 °C, good health, Li-ion. setUp stores that state as a sticky broadcast, along with
 * a shadowed capacity and current. start() builds the activity and waits with settle(). Tests then
 * re-send the sticky broadcast with another status to drive the pager, the tab bar, each page, the
 * daily check-in and the stored records. The controller field keeps the last activity started so
 * that tearDown can end its lifecycle.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.battery.adapter.MainPagerAdapter;
import app.battery.db.BatteryRecorder;
import app.battery.db.BatteryRealInfo;
import app.ui.binding.HomeFragmentBinding;
import config.AppConfig;
import hb.online.battery.manager.R;
import hb.online.battery.manager.bean.BatteryInfoBean;
import hb.online.battery.manager.fragment.CheckInDialogFragment;
import hb.online.battery.manager.service.BatteryService;
import hb.online.battery.manager.view.BatteryItemInfoView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The home screen with a battery at 57 %, charging over USB: its pages, tab bar, live battery
 * status, daily check-in, and the service start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;
    /**
     * Set by start(); null when a test never builds the activity, in which case tearDown has
     * nothing to end.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // BATTERY_PROPERTY_CURRENT_NOW is in microamperes, so this is 850 mA of current.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 850_000);
        // Sticky, so the receiver the home screen registers during start() receives it at once.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the rest of the lifecycle so receivers and observers the screen registered are
            // released before the next test.
            controller.pause().stop().destroy();
        }
    }

    private static Intent battery(int status) {
        // Only the status varies, so a re-sent broadcast changes one field at a time. Voltage is
        // in millivolts and temperature in tenths of a degree: 4123 and 312 appear as 4.12 and
        // 31.2.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** Lets the main thread and the background tasks (battery reading, database) finish their work. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private HomeActivity start() throws InterruptedException {
        // Overwrites any earlier controller, so a test that starts twice must end the first
        // activity itself; tearDown only sees the last one.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        return controller.get();
    }

    private static View page(HomeActivity home, int position) {
        Fragment fragment = (Fragment) ((MainPagerAdapter) home.getDataBinding().homePager.getAdapter()).fragments.get(position);
        return fragment.requireView();
    }

    @Test
    public void fivePagesWithTabBarInStep() throws Exception {
        HomeActivity home = start();
        HomeFragmentBinding binding = (HomeFragmentBinding) home.getDataBinding();
        ViewPager2 pager = binding.homePager;
        assertTrue(pager.getAdapter() instanceof MainPagerAdapter);
        assertEquals(5, pager.getAdapter().getItemCount());
        // The pager opens on page 1, and that page's tab label carries the active colour.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(home, R.color.tab_active), binding.healthLabel.getCurrentTextColor());

        // The battery-row tab selects page 0, and the active colour moves from the page-1 label to
        // the page-0 label.
        binding.batteryRow.performClick();
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(home, R.color.tab_active), binding.voltageLabel.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.tab_inactive), binding.healthLabel.getCurrentTextColor());

        // A page change made on the pager itself is mirrored back into the view model's current
        // tag and into the page-3 label.
        pager.setCurrentItem(3);
        settle();
        assertEquals(Integer.valueOf(3), home.viewModel.getCurrentTag().getValue());
        assertEquals(ContextCompat.getColor(home, R.color.tab_active), binding.chargingLabel.getCurrentTextColor());
    }

    @Test
    public void tabTitleFollowsChargingState() throws Exception {
        HomeActivity home = start();
        TextView label = ((HomeFragmentBinding) home.getDataBinding()).healthLabel;
        assertEquals(home.getString(R.string.statusCharging), label.getText().toString());

        // Only the status differs from the first broadcast, so any change in the label comes from
        // the status alone.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL));
        settle();
        assertEquals(home.getString(R.string.statusFull), label.getText().toString());

        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING));
        settle();
        assertEquals(home.getString(R.string.tabbar_name_10), label.getText().toString());
    }

    @Test
    public void batteryBroadcastIsShownAndRecorded() throws Exception {
        HomeActivity home = start();
        BatteryInfoBean info = home.viewModel.getBatteryInfo().getValue();
        assertEquals(57, info.getBatAviLevel());
        // 4123 mV / 1000 = 4.123 shown as 4.12, and 312 / 10 = 31.2.
        assertEquals("4.12", info.getBatVoltage1());
        assertEquals("31.2", info.getBatTemp1());
        assertEquals("USB", info.getBatChargeType());
        assertEquals("Li-ion", info.getBatType());
        assertEquals(57, home.viewModel.getBatteryCharge().getValue().getBatLevel());

        // The broadcast is also stored; the newest record keeps the raw level and the millivolt
        // voltage, not the formatted text.
        List<BatteryRealInfo> records = BatteryRecorder.INSTANCE.loadLatest();
        assertFalse(records.isEmpty());
        assertEquals(57.0, records.get(0).level, 0.0);
        assertEquals(4123.0, records.get(0).voltage, 0.0);

        // a device that does not report the current (Integer.MIN_VALUE) shows it as 0
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, Integer.MIN_VALUE);
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
        settle();
        assertEquals("0.0", home.viewModel.getBatteryInfo().getValue().getBatChargeCurret2());
    }

    @Test
    public void chargePageIsTheFirstPage() throws Exception {
        HomeActivity home = start();
        // Page 1 is the page the pager opens on; while charging, its titles show the charge texts.
        View page = page(home, 1);
        assertEquals(home.getString(R.string.battery_batCharging),
                ((TextView) page.findViewById(R.id.charge_status_text)).getText().toString());
        assertEquals(home.getString(R.string.battery_remindTimeLeft),
                ((TextView) page.findViewById(R.id.charge_remind_time_title)).getText().toString());

        // unplugged: the titles turn to the discharge estimate
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING));
        settle();
        assertEquals(home.getString(R.string.battery_batUsedLevel),
                ((TextView) page.findViewById(R.id.charge_remind_time_title)).getText().toString());
        assertEquals(home.getString(R.string.battery_batUsedLevelUnit),
                ((TextView) page.findViewById(R.id.charge_percent_title)).getText().toString());
    }

    @Test
    public void infoPageShowsBatteryFacts() throws Exception {
        HomeActivity home = start();
        // false skips the smooth scroll, so the page is current as soon as settle() runs.
        home.getDataBinding().homePager.setCurrentItem(0, false);
        settle();
        View page = page(home, 0);
        assertEquals("57%", ((TextView) page.findViewById(R.id.info_percent_text)).getText().toString());
        assertEquals("31.2 °C", ((TextView) page.findViewById(R.id.info_temp_c_text)).getText().toString());
        BatteryItemInfoView voltage = page.findViewById(R.id.id_voltage_layout);
        assertEquals("4.12 v", ((TextView) voltage.findViewById(R.id.id_tv_item_value)).getText().toString());

        // the page's view goes and comes back: its observer goes with the view, one new one comes with the new view
        Fragment info = (Fragment) ((MainPagerAdapter) home.getDataBinding().homePager.getAdapter()).fragments.get(0);
        // commitNow applies the detach synchronously, so the observer count can be read on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().detach(info).commitNow();
        assertFalse(home.viewModel.getBatteryInfo().hasObservers());
        home.getSupportFragmentManager().beginTransaction().attach(info).commitNow();
        settle();
        assertTrue(home.viewModel.getBatteryInfo().hasObservers());
        // The new view is filled from the LiveData's current value, with no new broadcast needed.
        assertEquals("57%", ((TextView) info.requireView().findViewById(R.id.info_percent_text)).getText().toString());
    }

    @Test
    public void predictionPageShowsUseTimes() throws Exception {
        HomeActivity home = start();
        home.getDataBinding().homePager.setCurrentItem(3, false);
        settle();
        View card = page(home, 3).findViewById(R.id.card_reading);
        String duration = ((TextView) card.findViewById(R.id.duration_view)).getText().toString();
        // Only checked for non-empty text, because the value is an estimate the page computes for
        // itself.
        assertFalse(duration.isEmpty());
    }

    @Test
    public void checkInDialogOnceADayThenSilentSave() throws Exception {
        HomeActivity first = start();
        // Shown on the first start of the day and found by its tag.
        CheckInDialogFragment dialog = (CheckInDialogFragment) first.getSupportFragmentManager().findFragmentByTag("checkInDialog");
        assertEquals("57%", dialog.binding.percentView.getText().toString());
        // At 57 % the dialog shows the medium status text.
        assertEquals(first.getString(R.string.check_in_status_medium), dialog.binding.statusView.getText().toString());
        // Showing the dialog has already saved one check-in row.
        assertEquals(1, checkIns());
        dialog.binding.confirmButton.performClick();
        assertEquals(CheckInHistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Ended by hand because the next start() overwrites the controller, and tearDown would
        // never reach this activity.
        controller.pause().stop().destroy();

        HomeActivity second = start();
        // A second start on the same day shows no dialog.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("checkInDialog"));
        // It still saves a row, so the count goes from 1 to 2.
        assertEquals(2, checkIns());
    }

    private static int checkIns() {
        // Counts every row in check_in_records; try-with-resources closes the cursor once the
        // count is taken.
        try (Cursor cursor = BatteryRecorder.database.query("SELECT * FROM check_in_records", null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void pageLinksOpenTheirScreens() throws Exception {
        HomeActivity home = start();
        page(home, 1).findViewById(R.id.charge_status_text).performClick();
        Intent accelerate = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceleratedChargingUI.class.getName(), accelerate.getComponent().getClassName());
        // isCharging reflects the charging status set in setUp.
        assertTrue(accelerate.getBooleanExtra("isCharging", false));
        page(home, 1).findViewById(R.id.charge_remind_info).performClick();
        assertEquals(ChargeInfoUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.getDataBinding().homePager.setCurrentItem(0, false);
        settle();
        page(home, 0).findViewById(R.id.info_device_button).performClick();
        assertEquals(DeviceInfoUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page(home, 0).findViewById(R.id.id_iv_setting).performClick();
        assertEquals(SettingUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.getDataBinding().homePager.setCurrentItem(3, false);
        settle();
        page(home, 3).findViewById(R.id.prediction_remind).performClick();
        assertEquals(RemindingUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckRunsOnceUnlocked() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity reads it
        // during start.
        AppConfig.preferences.edit().putBoolean("openUpdateManager", true).commit();
        start();
        boolean asked = false;
        // Looks for any PlayCore log message that names AppUpdateService; the |= keeps the result
        // true once one has matched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            asked |= item.msg.contains("AppUpdateService");
        }
        assertTrue(asked);
    }

    @Test
    public void batteryServiceStartsWithNotificationPermission() throws Exception {
        // Granted before start so the activity starts the service; getNextStartedService returns
        // the earliest service started that has not yet been consumed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        start();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), service.getComponent().getClassName());
    }
}
