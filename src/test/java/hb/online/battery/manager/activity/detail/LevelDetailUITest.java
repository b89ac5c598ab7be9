/*
 * Opens the level chart screen through page 2's level card intent and walks it in order: loading
 * cover, chart data against today's stored readings, normal, high and low shares, the marker and
 * banner, the range picker, the permission dialog chain, and back. The controller is moved through
 * its lifecycle by hand, so the loading cover can be checked before the screen starts. Later steps
 * depend on earlier ones, since the permission chain reads the fragments that the action button
 * and each confirm leave behind.
 */
package hb.online.battery.manager.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.battery.db.BatteryRealInfo;
import app.battery.db.BatteryRecorder;
import app.ui.binding.ChartSummaryBindingBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdView;
import hb.online.battery.manager.R;
import hb.online.battery.manager.fragment.BatteryReadings;
import hb.online.battery.manager.fragment.PermissionAskFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The battery level chart screen opened from page 2's level card, on readings the app recorded. */
@RunWith(RobolectricTestRunner.class)
public class LevelDetailUITest {

    @Test
    public void chartSharesMarkerRangePermissionsAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = BatteryReadings.openFromPage2(app, R.id.gotoLevelUI);
        // Only create() runs here, so the readings have not yet been shown and the loading cover
        // must still be up.
        ActivityController<LevelDetailUI> controller = Robolectric.buildActivity(LevelDetailUI.class, open).create();
        LevelDetailUI ui = controller.get();
        ChartSummaryBindingBase binding = (ChartSummaryBindingBase) ui.getDataBinding();

        // the loading cover stays until the readings arrive
        assertEquals(View.VISIBLE, binding.idLoadingLayout.getVisibility());
        controller.start().resume().visible();
        BatteryReadings.settleUntil(() -> binding.idLoadingLayout.getVisibility() == View.GONE);

        // the chart: one point per reading of today, then the 80 % and 20 % lines over the same x
        List<BatteryRealInfo> stored = BatteryRecorder.INSTANCE.loadSince(BatteryReadings.todayMidnight());
        // Data set 0 is the level line; sets 1 and 2 are flat lines at 80 and 20 that share its x
        // values.
        assertEquals(3, binding.idChartLevel.getData().getDataSetCount());
        ILineDataSet levels = binding.idChartLevel.getData().getDataSetByIndex(0);
        ILineDataSet high = binding.idChartLevel.getData().getDataSetByIndex(1);
        ILineDataSet low = binding.idChartLevel.getData().getDataSetByIndex(2);
        assertEquals(stored.size(), levels.getEntryCount());
        int highCount = 0, lowCount = 0;
        for (int i = 0; i < stored.size(); i++) {
            // x is the reading's index, not its time, so points are evenly spaced whatever the
            // gaps between readings.
            assertEquals(i, levels.getEntryForIndex(i).getX(), 0f);
            assertEquals(stored.get(i).level, levels.getEntryForIndex(i).getY(), 1e-4);
            assertEquals(80f, high.getEntryForIndex(i).getY(), 0f);
            assertEquals(20f, low.getEntryForIndex(i).getY(), 0f);
            // Both bounds are inclusive: a level of exactly 80 counts as high and exactly 20 as
            // low, and anything between is normal.
            if (stored.get(i).level >= 80) highCount++;
            if (stored.get(i).level <= 20) lowCount++;
        }
        // The left axis prints two decimals and a spaced percent sign.
        assertEquals("57.00 %", binding.idChartLevel.getAxisLeft().getValueFormatter().getFormattedValue(57f));

        // normal / high / low shares of the readings
        int n = stored.size();
        // The shares use integer division, so they can sum to less than 100: with 10 readings, 3
        // high and 2 low give 50, 30 and 20, but 3 readings with 1 high give 66 normal and 33
        // high.
        assertEquals(app.getString(R.string.percent_value, (n - highCount - lowCount) * 100 / n), binding.idTvNormalPercent.getText().toString());
        assertEquals(app.getString(R.string.percent_value, highCount * 100 / n), binding.idTvHighPercent.getText().toString());
        assertEquals(app.getString(R.string.percent_value, lowCount * 100 / n), binding.idTvLowPercent.getText().toString());
        assertEquals(lowCount * 100 / n, binding.idLowProgress.getProgress());
        // The low bar mirrors the low share and is disabled, only displaying it.
        assertFalse(binding.idLowProgress.isEnabled());

        // the marker shows the reading's time and value with its unit; the banner slot holds a banner
        Entry first = levels.getEntryForIndex(0);
        MarkerView marker = binding.idChartLevel.getMarker();
        // refreshContent is called directly with a highlight on data set 0 at the first point,
        // which fills the marker without a touch.
        marker.refreshContent(first, new Highlight(first.getX(), first.getY(), 0));
        // The marker must show the stored reading's own time formatted as hours and minutes, even
        // though the entry's x is only an index.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(stored.get(0).time),
                ((TextView) marker.findViewById(R.id.id_tv_time_info)).getText().toString());
        assertEquals(String.format(Locale.getDefault(), "%.2f %%", stored.get(0).level),
                ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(binding.idAdLayout.getChildAt(0) instanceof AdView);
        // every fifth point is labelled with its level in percent
        assertEquals(String.format("%.2f%%", first.getY()), levels.getValueFormatter().getPointLabel(first));

        // range picker: this week refetches the readings into the cleared chart
        binding.idChartLevel.setData(null);
        binding.idChooseDayLayout.performClick();
        ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(app.getString(R.string.this_week), binding.idTvTimeInfo.getText().toString());
        BatteryReadings.settleUntil(() -> binding.idChartLevel.getData() != null);
        // The week's level line is expected to hold as many points as today's readings.
        assertEquals(stored.size(), binding.idChartLevel.getData().getDataSetByIndex(0).getEntryCount());

        // the action button: the ask dialog, then overlay access, then notification access
        binding.idAction.performClick();
        BatteryReadings.settle(2);
        PermissionAskFragment ask = (PermissionAskFragment) ui.getSupportFragmentManager().findFragmentByTag("sho_permission_ask_fragment");
        // The dialog types seen in order are 3 for the ask dialog, then 1 for overlay access and 2
        // for notification access; the first uses a different tag from the other two.
        assertEquals(3, ask.dialogType);
        ask.requireDialog().findViewById(R.id.id_confirm_action).performClick();
        BatteryReadings.settle(3);
        PermissionAskFragment overlay = (PermissionAskFragment) ui.getSupportFragmentManager().findFragmentByTag("permission_ask_dialog_fragment");
        assertEquals(1, overlay.dialogType);
        overlay.requireDialog().findViewById(R.id.id_confirm_action).performClick();
        // Confirming the overlay dialog sends the user to the system overlay settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(ui).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting overlays and then cycling pause and resume plays the return from settings; on
        // resume the screen moves on to the notification dialog under the same tag.
        controller.pause().resume();
        BatteryReadings.settle(3);
        Fragment notification = ui.getSupportFragmentManager().findFragmentByTag("permission_ask_dialog_fragment");
        assertEquals(2, ((PermissionAskFragment) notification).dialogType);

        binding.idBack.performClick();
        assertTrue(ui.isFinishing());
        // The back button finishes the screen; the controller is then destroyed so nothing lingers
        // after the test.
        controller.pause().stop().destroy();
    }
}
