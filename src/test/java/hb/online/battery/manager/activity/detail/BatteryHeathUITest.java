/*
 * Opens the battery health screen with the intent BatteryReadings builds for page 2's score. It
 * checks the four part scores and the total against BatteryReadings.scores over today's stored
 * readings, then the radar's ring colour and band title, the range picker's refetch, the links to
 * the four chart screens and the back icon. Every wait goes through BatteryReadings.settleUntil on
 * text the screen fills in asynchronously, so each step waits on a visible change rather than a
 * fixed time.
 */
package hb.online.battery.manager.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ListView;

import app.battery.db.BatteryRecorder;
import app.ui.binding.BatteryHealthBaseBinding;
import hb.online.battery.manager.R;
import hb.online.battery.manager.activity.HomeActivity;
import hb.online.battery.manager.fragment.BatteryReadings;
import hb.online.battery.manager.view.HealthItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The battery health screen opened from page 2's score, on readings the app recorded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryHeathUITest {

    /**
     * Checks one row's label, its "score/max" text, and that its progress bar holds the same score
     * and maximum; for example, 18 and 25 give "18/25", progress 18 and max 25.
     */
    private static void assertItem(HealthItemView item, String label, int score, int max) {
        assertEquals(label, item.getLabelView().getText().toString());
        assertEquals(score + "/" + max, item.getScoreView().getText().toString());
        assertEquals(score, item.getProgressBar().getProgress());
        assertEquals(max, item.getProgressBar().getMax());
    }

    @Test
    public void scoreRadarBandRangeItemsAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = BatteryReadings.openFromPage2(app, R.id.avgTime);
        ActivityController<BatteryHeathUI> controller = Robolectric.buildActivity(BatteryHeathUI.class, open).setup();
        BatteryHeathUI ui = controller.get();
        BatteryHealthBaseBinding binding = (BatteryHealthBaseBinding) ui.getDataBinding();

        // after the view model's 2 s the parts and the total of today's readings are shown
        int[] s = BatteryReadings.scores(BatteryRecorder.INSTANCE.loadSince(BatteryReadings.todayMidnight()));
        // s holds the four parts, each out of 25, at indices 0 to 3, and the total out of 100 at
        // index 4; waiting on the total's text means the rows are filled before they are read.
        BatteryReadings.settleUntil(() -> binding.itemHealth.getScoreView().getText().toString().equals(s[4] + "/100"));
        assertItem(binding.itemLevel, app.getString(R.string.battery_level), s[0], 25);
        assertItem(binding.itemVoltage, app.getString(R.string.voltage), s[1], 25);
        assertItem(binding.itemCurrent, app.getString(R.string.electric_current), s[2], 25);
        assertItem(binding.itemTemperature, app.getString(R.string.temperature), s[3], 25);
        assertItem(binding.itemHealth, app.getString(R.string.total_score), s[4], 100);

        // the radar's ring is drawn in the total's colour, the title names the band
        int bad = Color.parseColor("#E53935"), ok = Color.parseColor("#67f1bb");
        // Each channel is interpolated linearly from the bad colour at score 0 to the ok colour at
        // score 100, with integer division truncating; a channel going from 0 to 255 at score 50
        // gives 255 * 50 / 100 = 127.
        int colour = Color.argb(Color.alpha(bad) + (Color.alpha(ok) - Color.alpha(bad)) * s[4] / 100,
                Color.red(bad) + (Color.red(ok) - Color.red(bad)) * s[4] / 100,
                Color.green(bad) + (Color.green(ok) - Color.green(bad)) * s[4] / 100,
                Color.blue(bad) + (Color.blue(ok) - Color.blue(bad)) * s[4] / 100);
        Bitmap radar = Bitmap.createBitmap(binding.radar.getWidth(), binding.radar.getHeight(), Bitmap.Config.ARGB_8888);
        binding.radar.draw(new Canvas(radar));
        // The ring radius is half the smaller side minus 4 dp, and the 0.7071 factor puts the
        // sampled point at 45 degrees up and right on that circle; a 400 x 300 bitmap at density 2
        // gives (150 - 8) * 0.7071 ≈ 100.4, so pixel (300, 50) is read.
        float ring = (Math.min(radar.getWidth(), radar.getHeight()) / 2f - 4 * binding.radar.getResources().getDisplayMetrics().density) * 0.7071f;
        assertEquals(colour, radar.getPixel(Math.round(radar.getWidth() / 2f + ring), Math.round(radar.getHeight() / 2f - ring)));
        // The thresholds are inclusive lower bounds: 80 is excellent, 79 is good, 59 is normal and
        // 39 is bad.
        int band = s[4] >= 80 ? R.string.health_excellent : s[4] >= 60 ? R.string.health_good : s[4] >= 40 ? R.string.health_normal : R.string.bad;
        assertEquals(app.getString(R.string.battery_health_desc, app.getString(band)), binding.healthDesc.getText().toString());

        // range picker: this week refetches the score, which is shown again after being cleared
        binding.itemHealth.getScoreView().setText("");
        binding.container.performClick();
        ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
        // Position 1 in the popup list is the this-week choice, as the time label check below
        // confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(app.getString(R.string.this_week), binding.timeInfo.getText().toString());
        BatteryReadings.settleUntil(() -> binding.itemHealth.getScoreView().length() > 0);
        // The week's total is expected to match today's s[4].
        assertEquals(s[4] + "/100", binding.itemHealth.getScoreView().getText().toString());

        // each part opens its own chart screen
        HealthItemView[] items = {binding.itemLevel, binding.itemVoltage, binding.itemCurrent, binding.itemTemperature};
        Class<?>[] screens = {LevelDetailUI.class, VoltageDetailUI.class, CurrentDetailUI.class, TemperatureDetailUI.class};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            // Each click is checked at once, so the queue of started activities pairs row i with
            // screen i.
            assertEquals(screens[i].getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        }

        binding.icon.performClick();
        // The header icon acts as back and finishes the screen; the controller is then torn down
        // so nothing keeps running into the next test.
        assertTrue(ui.isFinishing());
        controller.pause().stop().destroy();
    }
}
