/*
 * Draws voltage readings as a line chart with flat reference lines at 4.2 V and 3.0 V, and reports
 * what share of readings lies within, above or below that band. setupExtra attaches three
 * VoltageDetailClickListener instances and shows the loading overlay. onDataSetReady appends the
 * two reference lines to the given data sets. onChartDataReady hides the overlay, passes the list
 * to updateChart, turns the counts into three percentages for updateSummary and then loads a
 * banner. The limits 4.2 and 3.0 appear in both onDataSetReady and onChartDataReady, so changing a
 * band edge means editing both.
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet.Mode;

import ads.AdBannerLoader;

import app.ui.binding.LineChartDialogBinding;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeColors;

public final class VoltageDetailUI extends BaseDetailUI<LineChartDialogBinding> {
    public static final int initialIndex = 0;

    @Override
    public final int getLayoutId() {
        return 2131427504;
    }

    @Override
    public final void onDataSetReady(ArrayList dataSets, List list) {
        // Reference line at the upper limit (4.2 V)
        List entries = list == null ? new ArrayList<>() : list;
        // One point per reading at that reading's x, so the line covers exactly the data's x
        // range; a null or empty list gives a line with no points.
        ArrayList arrayList = new ArrayList(entries.size());
        for (Entry chartEntry : (List<Entry>) entries) {
            arrayList.add(new Entry(chartEntry.getX(), 4.2f));
        }
        LineDataSet lineDataSet = new LineDataSet(arrayList, "");
        int upperColor = this.upperLimitColor;
        lineDataSet.setColor(upperColor);
        lineDataSet.setFillColor(upperColor);
        lineDataSet.setHighLightColor(upperColor);
        lineDataSet.setMode(Mode.LINEAR);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.calcMinMax();
        // Only the upper line sets a fill alpha of 80; apart from colour, both lines otherwise get the same
        // settings.
        lineDataSet.setFillAlpha(80);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        // Appended after any sets already in dataSets, with the upper line first and the lower
        // line second.
        dataSets.add(lineDataSet);
        // Reference line at the lower limit (3.0 V)
        if (list == null) {
            list = new ArrayList<>();
        }
        ArrayList arrayList2 = new ArrayList(list.size());
        for (Entry chartEntry2 : (List<Entry>) list) {
            arrayList2.add(new Entry(chartEntry2.getX(), 3.0f));
        }
        LineDataSet lineDataSet2 = new LineDataSet(arrayList2, "");
        int lowerColor = this.lowerLimitColor;
        lineDataSet2.setColor(lowerColor);
        lineDataSet2.setFillColor(lowerColor);
        lineDataSet2.setHighLightColor(lowerColor);
        lineDataSet2.setMode(Mode.LINEAR);
        lineDataSet2.setCubicIntensity(0.2f);
        lineDataSet2.calcMinMax();
        lineDataSet2.setDrawFilled(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawVerticalHighlightIndicator(true);
        lineDataSet2.setDrawHorizontalHighlightIndicator(true);
        dataSets.add(lineDataSet2);
    }

    @Override
    public final void setupExtra() {
        LineChartDialogBinding lineChartDialogBinding = (LineChartDialogBinding) getMDataBinding();
        // iconPlay gets code 0, so a tap calls finish().
        lineChartDialogBinding.iconPlay.setOnClickListener(new VoltageDetailClickListener(this, 0));
        LineChartDialogBinding lineChartDialogBinding2 = (LineChartDialogBinding) getMDataBinding();
        // controlsLayout gets code 1, the showAlbumsSpinner branch; getSpinnerAnchor returns this
        // same view.
        lineChartDialogBinding2.controlsLayout.setOnClickListener(new VoltageDetailClickListener(this, 1));
        LineChartDialogBinding lineChartDialogBinding3 = (LineChartDialogBinding) getMDataBinding();
        // Code 2 has no case of its own in the listener and falls to showPermissionDialog.
        lineChartDialogBinding3.iconMute.setOnClickListener(new VoltageDetailClickListener(this, 2));
        View loadingLayout = ((LineChartDialogBinding) getMDataBinding()).overlayFrame;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");
        // 0 is View.VISIBLE; the overlay stays up until onChartDataReady sets it to GONE.
        if (loadingLayout.getVisibility() != 0) {
            loadingLayout.setVisibility(0);
        }
    }

    @Override
    public final LinearLayout getSpinnerAnchor() {
        LinearLayout linearLayout = ((LineChartDialogBinding) getMDataBinding()).controlsLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "mDataBinding.idChooseDayLayout");
        return linearLayout;
    }

    @Override
    public final TextView getSpinnerText() {
        TextView textView = ((LineChartDialogBinding) getMDataBinding()).labelTotal;
        Intrinsics.checkNotNullExpressionValue(textView, "mDataBinding.idTvTimeInfo");
        return textView;
    }

    @Override
    public final LineChart getChart() {
        LineChart lineChart = ((LineChartDialogBinding) getMDataBinding()).lineChart;
        Intrinsics.checkNotNullExpressionValue(lineChart, "mDataBinding.idChartVoltage");
        return lineChart;
    }

    @Override
    public final String getSubtitle() {
        // DetailValueFormatter appends this, with no space, to each point label in mode 1, e.g.
        // "3.70V".
        return "V";
    }

    @Override
    public final int getChartTextColor() {
        int red = ThemeColors.red;
        return ThemeColors.purple;
    }

    @Override
    public final int getChartTypeValue() {
        // 3 is the chartType case for which DetailValueFormatter appends " V".
        return 3;
    }

    @Override
    public final void onChartDataReady(List list) {
        View loadingLayout = ((LineChartDialogBinding) getMDataBinding()).overlayFrame;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");
        // 8 is View.GONE, which removes the overlay that setupExtra showed.
        if (loadingLayout.getVisibility() != 8) {
            loadingLayout.setVisibility(8);
        }
        // updateChart receives the list as passed, possibly null, since the empty-list
        // substitution comes after this call.
        updateChart(list);
        int i = 0;
        if (list == null) {
            list = new ArrayList<>();
        }
        int size = list.size();
        // With no readings the summary shows 100% in range and 0% above and below, instead of
        // dividing by a size of zero.
        if (size == 0) {
            updateSummary(100, 0, 0);
        } else {
            // Count readings at or above the upper limit and at or below the lower limit
            int i2 = 0;
            Iterable<Entry> iterable = list;
            if (((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) ? false : true) {
                for (Entry chartEntry : iterable) {
                    // Readings are compared as floats, and one equal to 4.2f counts as above. The
                    // < 0 test only trips if the counter wraps past Integer.MAX_VALUE, and then an
                    // exception is thrown.
                    if (chartEntry.getY() >= 4.2f && (i2 = i2 + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            Iterable<Entry> iterable2 = list;
            if (((iterable2 instanceof Collection) && ((Collection) iterable2).isEmpty()) ? false : true) {
                for (Entry chartEntry2 : iterable2) {
                    // A reading equal to 3.0 counts as below. Since 3.0 is under 4.2, no reading
                    // is counted in both loops.
                    if (chartEntry2.getY() <= 3.0f && (i = i + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            int i3 = size - i2;
            int i4 = i;
            // Each share is truncated toward zero. For example, 8 readings with 2 above and 1
            // below give 62, 25 and 12, summing to 99. 10 readings with 1 above and 1 below give
            // 80, 10 and 10.
            updateSummary((int) (((float) (i3 - i4)) * 100.0f / ((float) size)), (int) (((float) i2) * 100.0f / ((float) size)), (int) (((float) i4) * 100.0f / ((float) size)));
        }
        FrameLayout frameLayout2 = ((LineChartDialogBinding) getMDataBinding()).chartContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "mDataBinding.idAdLayout");
        // A banner is loaded into chartContainer every time chart data arrives, after the summary
        // is filled.
        AdBannerLoader.load(frameLayout2);
    }

    /**
     * Takes the in-range, above and below percentages in that order. Each is formatted with the
     * same string resource into labelStart, labelEnd and labelCurrent. Each is also set as
     * progress on seekBarTime, seekBarVolume and seekBarBrightness, which are disabled so they
     * only display.
     */
    public final void updateSummary(int i, int i2, int i3) {
        LineChartDialogBinding lineChartDialogBinding = (LineChartDialogBinding) getMDataBinding();
        lineChartDialogBinding.labelStart.setText(getString(2131755226, Integer.valueOf(i)));
        LineChartDialogBinding lineChartDialogBinding2 = (LineChartDialogBinding) getMDataBinding();
        lineChartDialogBinding2.labelEnd.setText(getString(2131755226, Integer.valueOf(i2)));
        LineChartDialogBinding lineChartDialogBinding3 = (LineChartDialogBinding) getMDataBinding();
        lineChartDialogBinding3.labelCurrent.setText(getString(2131755226, Integer.valueOf(i3)));
        ((LineChartDialogBinding) getMDataBinding()).seekBarTime.setProgress(i);
        ((LineChartDialogBinding) getMDataBinding()).seekBarTime.setEnabled(false);
        ((LineChartDialogBinding) getMDataBinding()).seekBarVolume.setProgress(i2);
        ((LineChartDialogBinding) getMDataBinding()).seekBarVolume.setEnabled(false);
        ((LineChartDialogBinding) getMDataBinding()).seekBarBrightness.setProgress(i3);
        ((LineChartDialogBinding) getMDataBinding()).seekBarBrightness.setEnabled(false);
    }

    @Override
    public final Class getActivityClass() {
        return VoltageDetailUI.class;
    }
}
