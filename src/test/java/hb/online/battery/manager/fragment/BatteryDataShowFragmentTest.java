/*
 * Starts HomeActivity on readings recorded through BatteryReadings, opens page 2 and checks it
 * against the recorder's data. It covers the chart points and latest labels, the score from
 * today's readings, a live point appended while the page is shown, the two-column and one-column
 * switch with its stored flag, and the links to each detail and health screen. The controller
 * field carries the activity from openPage to tearDown, so it is destroyed even when an assertion
 * fails.
 */
package hb.online.battery.manager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.battery.adapter.MainPagerAdapter;
import app.battery.db.BatteryRealInfo;
import app.battery.db.BatteryRecorder;
import app.ui.binding.HomeFragmentBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import config.AppConfig;
import hb.online.battery.manager.R;
import hb.online.battery.manager.activity.HomeActivity;
import hb.online.battery.manager.activity.detail.BatteryHeathUI;
import hb.online.battery.manager.activity.detail.CurrentDetailUI;
import hb.online.battery.manager.activity.detail.LevelDetailUI;
import hb.online.battery.manager.activity.detail.PowerDetailUI;
import hb.online.battery.manager.activity.detail.TemperatureDetailUI;
import hb.online.battery.manager.activity.detail.VoltageDetailUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home page 2: the charts, score, live motion, column switch and links, on readings the app recorded. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDataShowFragmentTest {
    /**
     * Stays null if openPage fails before building the activity, which tearDown checks.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app's home screen and opens page 2 with its tab. */
    private View openPage(Application app) throws InterruptedException {
        // Readings are recorded before the activity is built, so page 2 has data to load when it
        // is first shown.
        BatteryReadings.record(app);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((HomeFragmentBinding) home.getDataBinding()).techRow.performClick();
        BatteryReadings.settle(20);
        // Index 2 of the adapter's fragments is page 2; its view exists only after the tab click
        // and the settling above.
        Fragment page = (Fragment) ((MainPagerAdapter) ((HomeFragmentBinding) home.getDataBinding()).homePager.getAdapter()).fragments.get(2);
        assertTrue(page instanceof BatteryDataShowFragment);
        return page.requireView();
    }

    /**
     * Reads only data set 0 of the chart, the line of readings, as a list in index order.
     */
    private static List<Entry> entries(View page, int chartId) {
        ILineDataSet set = ((LineChart) page.findViewById(chartId)).getData().getDataSetByIndex(0);
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            list.add(set.getEntryForIndex(i));
        }
        return list;
    }

    @Test
    public void chartsScoreLiveMotionColumnsAndLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View page = openPage(app);

        // six charts from the stored readings, oldest first
        List<BatteryRealInfo> stored = new ArrayList<>(BatteryRecorder.INSTANCE.loadLatest());
        // loadLatest is reversed here because the charts plot the oldest reading at x 0.
        Collections.reverse(stored);
        List<Entry> level = entries(page, R.id.id_chart_level);
        List<Entry> voltage = entries(page, R.id.id_chart_voltage);
        List<Entry> current = entries(page, R.id.id_chart_current);
        List<Entry> temperature = entries(page, R.id.id_chart_temperature);
        List<Entry> power = entries(page, R.id.id_chart_power);
        assertEquals(stored.size(), level.size());
        for (int i = 0; i < stored.size(); i++) {
            BatteryRealInfo r = stored.get(i);
            assertEquals(i, level.get(i).getX(), 0f);
            assertEquals(r.level, level.get(i).getY(), 1e-4);
            // Voltage and current are plotted as the stored value divided by 1000; the voltage
            // label prints that same value with a V suffix.
            assertEquals(r.voltage / 1000, voltage.get(i).getY(), 1e-4);
            assertEquals(r.current / 1000, current.get(i).getY(), 1e-4);
            assertEquals(r.temperature, temperature.get(i).getY(), 1e-4);
            assertEquals(r.power, power.get(i).getY(), 1e-4);
        }
        BatteryRealInfo latest = stored.get(stored.size() - 1);
        assertEquals(String.format("%.2f %%", latest.level), ((TextView) page.findViewById(R.id.id_tv_level)).getText().toString());
        assertEquals(String.format("%.2f V", latest.voltage / 1000), ((TextView) page.findViewById(R.id.id_tv_voltage)).getText().toString());

        // battery score of today's readings
        int score = BatteryReadings.scores(BatteryRecorder.INSTANCE.loadSince(BatteryReadings.todayMidnight()))[4];
        TextView scoreText = page.findViewById(R.id.avgTime);
        assertEquals(app.getString(R.string.battery_score_text, score), scoreText.getText().toString());

        // live motion while shown: within 7 s each chart gains a point after the last reading
        for (int i = 0; i < 80 && entries(page, R.id.id_chart_level).size() == stored.size(); i++) {
            BatteryReadings.settle(4);
        }
        List<Entry> moved = entries(page, R.id.id_chart_level);
        assertEquals(stored.size() + 1, moved.size());
        // The new point takes the next index and repeats the latest level, so live motion extends
        // the line without a new stored reading.
        assertEquals(stored.size(), moved.get(stored.size()).getX(), 0f);
        assertEquals(latest.level, moved.get(stored.size()).getY(), 1e-4);

        // nothing stored: two columns (level beside voltage); the arrow switches to one per row and back
        View levelCard = page.findViewById(R.id.id_level_layout);
        View voltageCard = page.findViewById(R.id.id_voltage_layout);
        // The same top and no overlap mean the two cards sit side by side.
        assertEquals(levelCard.getTop(), voltageCard.getTop());
        assertTrue(levelCard.getRight() <= voltageCard.getLeft());
        page.findViewById(R.id.divider3).performClick();
        BatteryReadings.settle(10);
        assertTrue(voltageCard.getTop() >= levelCard.getBottom());
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assertion instead of passing it.
        assertTrue(AppConfig.INSTANCE.getPrefs().getBoolean("batteryShowingStatus", false));
        page.findViewById(R.id.divider3).performClick();
        BatteryReadings.settle(10);
        assertEquals(levelCard.getTop(), voltageCard.getTop());
        assertFalse(AppConfig.INSTANCE.getPrefs().getBoolean("batteryShowingStatus", true));

        // each card's icon opens its detail screen, the score opens the health screen
        HomeActivity home = controller.get();
        int[] icons = {R.id.gotoLevelUI, R.id.gotoVoltageUI, R.id.gotoCurrentUI, R.id.gotoTemperatureUI, R.id.gotoPowerUI, R.id.avgTime};
        Class<?>[] screens = {LevelDetailUI.class, VoltageDetailUI.class, CurrentDetailUI.class, TemperatureDetailUI.class, PowerDetailUI.class, BatteryHeathUI.class};
        // Starts left over from opening the app are dropped, so each click's started activity is
        // read in order.
        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < icons.length; i++) {
            // The score text avgTime is the last link and leads to BatteryHeathUI rather than a
            // chart screen.
            page.findViewById(icons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
