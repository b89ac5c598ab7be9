/*
 * Seeds the app's database with two battery readings through BatteryRecorder and gives the screen
 * tests helpers around them: local midnight, the screens' scoring rules recomputed over stored
 * readings, and loops that run Robolectric's main looper while background threads finish.
 * openFromPage2 records the readings itself, drives HomeActivity to page 2 and returns the
 * activity intent a tap there starts. settle and settleUntil sleep the real thread between looper
 * runs, so work on other threads can progress before the main thread handles its results.
 */
package hb.online.battery.manager.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import app.battery.db.BatteryRealInfo;
import app.battery.db.BatteryRecorder;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * Two readings written by the app's own recording (BatteryRecorder, as the battery receiver calls
 * it), more than the recorder's 5 s apart: a healthy one and one that is low, hot and drawing little
 * current. Also the scoring rules the screens show, applied to the stored readings.
 */
public final class BatteryReadings {
    private BatteryReadings() {
    }

    public static void record(Application app) throws InterruptedException {
        recordOne(app, 57, 4123, 312, 850_000);
        // The 5,100 ms real sleep clears the recorder's 5 s spacing with 100 ms to spare, so the
        // second reading is stored rather than dropped as too close to the first.
        Thread.sleep(5_100);
        recordOne(app, 15, 3500, 400, 300_000);
    }

    /**
     * Level and current reach the recorder through BatteryManager properties set on Robolectric's
     * shadow, while voltage and temperature travel as extras of the broadcast intent; the final 0
     * is passed to recordBattery unchanged.
     */
    private static void recordOne(Application app, int level, int voltage, int temperature, int currentMicroAmps) {
        BatteryManager manager = app.getSystemService(BatteryManager.class);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, currentMicroAmps);
        BatteryRecorder.INSTANCE.recordBattery(app, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature), 0);
    }

    /**
     * Midnight in the default time zone, in epoch milliseconds: any time today maps back to
     * today's 00:00:00.000.
     */
    public static long todayMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Level, voltage, current and temperature scores (25 each, by the share of readings in range), then the total. */
    public static int[] scores(List<BatteryRealInfo> readings) {
        int level = 0, voltage = 0, current = 0, temperature = 0;
        for (BatteryRealInfo r : readings) {
            if (r.level >= 20) level++;
            if (r.voltage >= 2900 && r.voltage < 4300) voltage++;
            if (r.current >= 500 && r.current <= 2000) current++;
            if (r.temperature >= 15 && r.temperature <= 35) temperature++;
        }
        int n = readings.size();
        // Integer division rounds each share down: with the two recorded readings, only level 57
        // reaches 20, so the level score is 1 * 25 / 2 = 12. An empty list divides by zero and
        // throws ArithmeticException.
        int[] s = {level * 25 / n, voltage * 25 / n, current * 25 / n, temperature * 25 / n, 0};
        s[4] = s[0] + s[1] + s[2] + s[3];
        return s;
    }

    /** Runs the main thread's due work while background work (database, view models) finishes. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(25);
            // Each round first sleeps 25 ms of real time so other threads can post their results,
            // then moves the looper clock 100 ms and runs whatever became due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits (up to 10 s) for a condition that background work and the main thread bring about. */
    public static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Stops as soon as the condition holds, even before any round; after 100 rounds it returns
        // without failing, so callers still have to assert the condition.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(1);
        }
        // These two rounds always run, whether or not the condition came true.
        settle(2);
    }

    /**
     * Records the readings, starts the app's home screen, opens page 2 with its tab and taps the
     * given view there: the intent of the screen it starts.
     */
    public static Intent openFromPage2(Application app, int viewId) throws InterruptedException {
        record(app);
        org.robolectric.android.controller.ActivityController<hb.online.battery.manager.activity.HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(hb.online.battery.manager.activity.HomeActivity.class).setup();
        app.ui.binding.HomeFragmentBinding binding = (app.ui.binding.HomeFragmentBinding) home.get().getDataBinding();
        // settle then lets the pager build the page's fragment and its view before the lookup
        // below.
        binding.techRow.performClick();
        settle(10);
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment)
                ((app.battery.adapter.MainPagerAdapter) binding.homePager.getAdapter()).fragments.get(2);
        page.requireView().findViewById(viewId).performClick();
        // Robolectric records started activities instead of launching them; this takes the oldest
        // one not yet read, or null when the tap started none.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Ends the activity's lifecycle so it does not outlive the call.
        home.pause().stop().destroy();
        return started;
    }
}
