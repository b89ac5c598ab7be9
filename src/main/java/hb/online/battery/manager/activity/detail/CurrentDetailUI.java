/*
 * Detail screen for current readings in "A", built on BaseDetailUI like the other detail screens.
 * onDataSetReady adds two flat reference lines at the readings' x positions. onChartDataReady
 * hides the loading overlay, draws the chart and counts how many readings sit at or above 2.0, at
 * or below 0.5, or between them. updateSummary then shows each share as text and as a progress
 * bar. setupExtra shows the overlay and wires the back, day-choice and action views to
 * CurrentDetailClickListener.
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerLoader;

import app.ui.binding.ChartDetailBindingBase;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet.Mode;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeColors;

public final class CurrentDetailUI extends BaseDetailUI<ChartDetailBindingBase>
{
    // The click listeners read it into unused locals.
    public static final int initialIndex = 0;

    @Override
    public final int getLayoutId()
    {
        return 2131427385;
    }

    @Override
    public final void setupExtra()
    {
        ((ChartDetailBindingBase) getDataBinding())
                .idBack
                .setOnClickListener(
                        new CurrentDetailClickListener(
                                this,
                                0));

        ((ChartDetailBindingBase) getDataBinding())
                .idChooseDayLayout
                .setOnClickListener(
                        new CurrentDetailClickListener(
                                this,
                                1));

        ((ChartDetailBindingBase) getDataBinding())
                .idAction
                .setOnClickListener(
                        new CurrentDetailClickListener(
                                this,
                                2));

        View loadingLayout = ((ChartDetailBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        // 0 is View.VISIBLE; the check skips the call when the overlay is already shown.
        if (loadingLayout.getVisibility() != 0)
        {
            loadingLayout.setVisibility(0);
        }
    }

    @Override
    public final LinearLayout getSpinnerAnchor()
    {
        // The day-choice layout is both the click target wired in setupExtra and the anchor
        // returned to the base class.
        LinearLayout chooseDayLayout = ((ChartDetailBindingBase) getDataBinding())
                .idChooseDayLayout;
        Intrinsics.checkNotNullExpressionValue(chooseDayLayout, "mDataBinding.idChooseDayLayout");

        return chooseDayLayout;
    }

    @Override
    public final TextView getSpinnerText()
    {
        TextView timeInfo = ((ChartDetailBindingBase) getDataBinding())
                .idTvTimeInfo;
        Intrinsics.checkNotNullExpressionValue(timeInfo, "mDataBinding.idTvTimeInfo");

        return timeInfo;
    }

    @Override
    public final LineChart getChart()
    {
        LineChart chartCurrent = ((ChartDetailBindingBase) getDataBinding())
                .idChartCurrent;
        Intrinsics.checkNotNullExpressionValue(chartCurrent, "mDataBinding.idChartCurrent");

        return chartCurrent;
    }

    @Override
    public final String getSubtitle()
    {
        return "A";
    }

    /**
     * Appends two data sets to dataSets, the high line first, then the low line. Each has one
     * entry per reading, reusing the reading's x value with a fixed y, so both lines span exactly
     * the readings' range.
     */
    @Override
    public final void onDataSetReady(ArrayList dataSets, List readings)
    {
        // Threshold lines at 2.0 and 0.5 over the x values of the readings
        if (readings == null)
        {
            // A null list becomes empty, which yields two data sets with no entries instead of a
            // NullPointerException.
            readings = new ArrayList();
        }

        // Presized to the reading count, because exactly one entry is added per reading.
        ArrayList entries = new ArrayList(readings.size());

        for (Object reading : readings)
        {
            // Every element must be a chart Entry; any other type throws ClassCastException here.
            Entry chartEntry = (Entry) reading;
            entries.add(
                    new Entry(
                            chartEntry.getX(),
                            2.0F));
        }

        LineDataSet highDataSet = new LineDataSet(entries, "");
        int okColor = this.okColor;
        highDataSet.setColor(okColor);
        highDataSet.setFillColor(okColor);
        highDataSet.setHighLightColor(okColor);
        highDataSet.setMode(Mode.LINEAR);
        highDataSet.setCubicIntensity(0.2f);
        // Recomputes the set's bounds from the entries added above; with a constant y, both min
        // and max y are 2.0.
        highDataSet.calcMinMax();
        // Fill color and alpha matter only when filling is on. Here filling is turned off and
        // circles are hidden, so the set draws as a plain line.
        highDataSet.setFillAlpha(80);
        highDataSet.setDrawFilled(false);
        highDataSet.setDrawCircles(false);
        highDataSet.setDrawVerticalHighlightIndicator(true);
        highDataSet.setDrawHorizontalHighlightIndicator(true);
        dataSets.add(highDataSet);

        ArrayList lowEntries = new ArrayList(readings.size());

        for (Object entry : readings)
        {
            Entry chartEntry = (Entry) entry;
            lowEntries.add(
                    new Entry(
                            chartEntry.getX(),
                            0.5F));
        }

        LineDataSet lowDataSet = new LineDataSet(lowEntries, "");
        int alertColor = this.alertColor;
        // The low line takes alertColor where the high line took okColor; both are inherited
        // fields.
        lowDataSet.setColor(alertColor);
        lowDataSet.setFillColor(alertColor);
        lowDataSet.setHighLightColor(alertColor);
        lowDataSet.setMode(Mode.LINEAR);
        lowDataSet.setCubicIntensity(0.2f);
        lowDataSet.calcMinMax();
        lowDataSet.setDrawFilled(false);
        lowDataSet.setDrawCircles(false);
        lowDataSet.setDrawVerticalHighlightIndicator(true);
        lowDataSet.setDrawHorizontalHighlightIndicator(true);
        dataSets.add(lowDataSet);
    }

    @Override
    public final void onChartDataReady(List currents)
    {
        View loadingLayout = ((ChartDetailBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        if (loadingLayout.getVisibility() != 8)
        {
            loadingLayout.setVisibility(8);
        }

        // updateChart receives the list as passed, before the null replacement below, so that
        // replacement only protects the counting.
        updateChart(currents);

        if (currents == null)
        {
            currents = new ArrayList();
        }

        int count = currents.size();

        // With no readings, the summary shows everything as normal (100, 0, 0), which also avoids
        // dividing by zero.
        if (count == 0)
        {
            updateSummary(100, 0, 0);
        }
        else
        {
            // Share of readings at or above 2.0, at or below 0.5, and in between
            int highCount = 0;

            for (Object current : currents)
            {
                if (((Entry) current).getY() >= 2.0F)
                {
                    highCount++;
                }
            }

            int lowCount = 0;

            for (Object current : currents)
            {
                if (((Entry) current).getY() <= 0.5F)
                {
                    lowCount++;
                }
            }

            // The bands cannot overlap because 2.0 > 0.5, so no reading is counted twice and
            // normalCount is never negative. Example: readings 2.5, 1.0, 0.3 and 0.4 give
            // highCount 1, lowCount 2 and normalCount 1.
            int normalCount = count - highCount - lowCount;
            float step = count;
            // The int cast truncates each share, so the three can add up to less than 100. With
            // three readings, one in each band, each share is 33.33 and shows as 33, for a total
            // of 99.
            int normalPct = (int)((float) normalCount * 100.0F / step);
            // From here on, highCount and lowCount are reused to hold percentages instead of
            // counts.
            highCount = (int)((float) highCount * 100.0F / step);
            lowCount = (int)((float) lowCount * 100.0F / step);
            updateSummary(normalPct, highCount, lowCount);
        }

        FrameLayout adLayout = ((ChartDetailBindingBase) getDataBinding())
                .idAdLayout;
        Intrinsics.checkNotNullExpressionValue(adLayout, "mDataBinding.idAdLayout");

        // The banner ad is requested last, after the chart and the summary are filled in.
        AdBannerLoader.load(adLayout);
    }

    /**
     * Writes the normal, high and low percentages to their labels, formatting each through the
     * same string resource. It then sets each progress bar to the matching value and disables it.
     * Callers pass whole percents; for an empty list that is 100, 0, 0.
     */
    public final void updateSummary(int normalPct, int highPct, int lowPct)
    {
        TextView tvNormalPct = ((ChartDetailBindingBase) getDataBinding()).idTvNormalPercent;
        String normalTitle = getString(2131755226, new Object[]{normalPct});
        tvNormalPct.setText(normalTitle);

        TextView tvHighPct = ((ChartDetailBindingBase) getDataBinding()).idTvHighPercent;
        String highTitle = getString(2131755226, new Object[]{highPct});
        tvHighPct.setText(highTitle);

        TextView tvLowPct = ((ChartDetailBindingBase) getDataBinding()).idTvLowPercent;
        String lowTitle = getString(2131755226, new Object[]{lowPct});
        tvLowPct.setText(lowTitle);

        ((ChartDetailBindingBase) getDataBinding())
                .idNormalProgress
                .setProgress(normalPct);

        ((ChartDetailBindingBase) getDataBinding())
                .idNormalProgress
                .setEnabled(false);

        ((ChartDetailBindingBase) getDataBinding())
                .idHighProgress
                .setProgress(highPct);

        ((ChartDetailBindingBase) getDataBinding())
                .idHighProgress
                .setEnabled(false);

        ((ChartDetailBindingBase) getDataBinding())
                .idLowProgress
                .setProgress(lowPct);

        ((ChartDetailBindingBase) getDataBinding())
                .idLowProgress
                .setEnabled(false);
    }

    @Override
    public final int getChartTextColor()
    {
        int red = ThemeColors.red;
        // Blue is the text color for this chart; the other detail screens return indigo, red and
        // orange.
        return ThemeColors.blue;
    }

    @Override
    public final Class getActivityClass()
    {
        return CurrentDetailUI.class;
    }

    @Override
    public final int getChartTypeValue()
    {
        // Chart type value for this screen; LevelDetailUI uses 1, PowerDetailUI 5 and CPUDetailUI
        // 6.
        return 2;
    }
}
