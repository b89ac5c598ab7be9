/*
 * Detail screen for level readings in percent, built on BaseDetailUI like the other detail
 * screens. onDataSetReady adds flat reference lines at 80 and 20 across the readings' x positions.
 * onChartDataReady hides the loading overlay and counts readings at or above 80, at or below 20,
 * and between. It shows those shares through updateSummary, then draws the chart and loads a
 * banner ad. setupExtra shows the overlay and wires the back, day-choice and action views to
 * LevelDetailClickListener with modes 0, 1 and 2.
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerLoader;

import app.ui.binding.ChartSummaryBindingBase;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet.Mode;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeColors;

public final class LevelDetailUI extends BaseDetailUI<ChartSummaryBindingBase>
{
    // The click listeners read it into unused locals.
    public static final int initialIndex = 0;

    @Override
    public final int getLayoutId()
    {
        return 2131427427;
    }

    @Override
    public final void setupExtra()
    {
        ((ChartSummaryBindingBase) getDataBinding())
                .idBack
                .setOnClickListener(
                        new LevelDetailClickListener(
                                this,
                                0));

        ((ChartSummaryBindingBase) getDataBinding())
                .idChooseDayLayout
                .setOnClickListener(
                        new LevelDetailClickListener(
                                this,
                                1));

        ((ChartSummaryBindingBase) getDataBinding())
                .idAction
                .setOnClickListener(
                        new LevelDetailClickListener(
                                this,
                                2));

        View loadingLayout = ((ChartSummaryBindingBase) getDataBinding())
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
        LinearLayout chooseDayLayout = ((ChartSummaryBindingBase) getDataBinding())
                .idChooseDayLayout;
        Intrinsics.checkNotNullExpressionValue(chooseDayLayout, "mDataBinding.idChooseDayLayout");

        return chooseDayLayout;
    }

    @Override
    public final TextView getSpinnerText()
    {
        TextView timeInfo = ((ChartSummaryBindingBase) getDataBinding())
                .idTvTimeInfo;
        Intrinsics.checkNotNullExpressionValue(timeInfo, "mDataBinding.idTvTimeInfo");

        return timeInfo;
    }

    @Override
    public final LineChart getChart()
    {
        LineChart chartLevel = ((ChartSummaryBindingBase) getDataBinding())
                .idChartLevel;
        Intrinsics.checkNotNullExpressionValue(chartLevel, "mDataBinding.idChartLevel");

        return chartLevel;
    }

    @Override
    public final String getSubtitle()
    {
        return "%";
    }

    /**
     * Appends two data sets to dataSets, the high line first, then the low line. Each has one
     * entry per reading, reusing the reading's x value with a fixed y, so both lines cover the
     * same range as the readings.
     */
    @Override
    public final void onDataSetReady(ArrayList dataSets, List readings)
    {
        // Threshold lines at 80 and 20 over the x values of the readings
        if (readings == null)
        {
            // A null list becomes empty, giving two data sets with no entries instead of a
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
                            80.0F));
        }

        LineDataSet highDataSet = new LineDataSet(entries, "");
        int okColor = this.okColor;
        highDataSet.setColor(okColor);
        highDataSet.setFillColor(okColor);
        highDataSet.setHighLightColor(okColor);
        highDataSet.setMode(Mode.LINEAR);
        highDataSet.setCubicIntensity(0.2f);
        // Recomputes the bounds from the entries added above; with a constant y, both min and max
        // y are 80.
        highDataSet.calcMinMax();
        // Fill color and alpha matter only when filling is on. Filling is turned off next and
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
                            20.0F));
        }

        LineDataSet lowDataSet = new LineDataSet(lowEntries, "");
        // The low line takes alertColor where the high line took okColor; both are inherited
        // fields.
        int alertColor = this.alertColor;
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
    public final void onChartDataReady(List levels)
    {
        View loadingLayout = ((ChartSummaryBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        if (loadingLayout.getVisibility() != 8)
        {
            loadingLayout.setVisibility(8);
        }

        List levelList;

        // levelList replaces a null list only for the counting below; updateChart later still
        // receives levels exactly as passed.
        if (levels == null)
        {
            levelList = new ArrayList();
        }
        else
        {
            levelList = levels;
        }

        int count = levelList.size();

        // With no readings, the summary shows everything as normal (100, 0, 0), which also avoids
        // dividing by zero.
        if (count == 0)
        {
            updateSummary(100, 0, 0);
        }
        else
        {
            // Share of readings at or above 80, at or below 20, and in between
            int highCount = 0;

            for (Object level : levelList)
            {
                if (((Entry) level).getY() >= 80.0F)
                {
                    highCount++;
                }
            }

            int lowCount = 0;

            for (Object level : levelList)
            {
                if (((Entry) level).getY() <= 20.0F)
                {
                    lowCount++;
                }
            }

            // The bands cannot overlap because 80 > 20, and a reading of exactly 80 counts as high
            // while exactly 20 counts as low. Example: readings 90, 50, 15, 20 and 85 give
            // highCount 2, lowCount 2 and normalCount 1.
            int normalCount = count - highCount - lowCount;
            float step = count;
            // Continuing that example with a count of 5, the shares come out as 20, 40 and 40. The
            // int cast truncates, so readings 90, 50 and 10 give 33 each, a total of 99.
            int normalPct = (int)((float) normalCount * 100.0F / step);
            highCount = (int)((float) highCount * 100.0F / step);
            lowCount = (int)((float) lowCount * 100.0F / step);
            // highCount and lowCount now hold percentages, not counts.
            updateSummary(normalPct, highCount, lowCount);
        }

        // Here the summary is filled before the chart is drawn, the reverse of CurrentDetailUI.
        updateChart(levels);
        FrameLayout adLayout = ((ChartSummaryBindingBase) getDataBinding())
                .idAdLayout;
        Intrinsics.checkNotNullExpressionValue(adLayout, "mDataBinding.idAdLayout");

        // The banner ad is requested last, after the summary and the chart are filled in.
        AdBannerLoader.load(adLayout);
    }

    /**
     * Writes the normal, high and low percentages to their labels, formatting each through the
     * same string resource. It then sets each progress bar to the matching value and disables it.
     * Callers pass whole percents; for an empty list that is 100, 0, 0.
     */
    public final void updateSummary(int normalPct, int highPct, int lowPct)
    {
        TextView tvNormalPct = ((ChartSummaryBindingBase) getDataBinding()).idTvNormalPercent;
        String normalTitle = getString(2131755226, new Object[]{normalPct});
        tvNormalPct.setText(normalTitle);

        TextView tvHighPct = ((ChartSummaryBindingBase) getDataBinding()).idTvHighPercent;
        String highTitle = getString(2131755226, new Object[]{highPct});
        tvHighPct.setText(highTitle);

        TextView tvLowPct = ((ChartSummaryBindingBase) getDataBinding()).idTvLowPercent;
        String lowTitle = getString(2131755226, new Object[]{lowPct});
        tvLowPct.setText(lowTitle);

        ((ChartSummaryBindingBase) getDataBinding())
                .idNormalProgress
                .setProgress(normalPct);

        ((ChartSummaryBindingBase) getDataBinding())
                .idNormalProgress
                .setEnabled(false);

        ((ChartSummaryBindingBase) getDataBinding())
                .idHighProgress
                .setProgress(highPct);

        ((ChartSummaryBindingBase) getDataBinding())
                .idHighProgress
                .setEnabled(false);

        ((ChartSummaryBindingBase) getDataBinding())
                .idLowProgress
                .setProgress(lowPct);

        ((ChartSummaryBindingBase) getDataBinding())
                .idLowProgress
                .setEnabled(false);
    }

    @Override
    public final int getChartTextColor()
    {
        int red = ThemeColors.red;
        // Red is the text color for this chart; the other detail screens return indigo, blue and
        // orange.
        return ThemeColors.red;
    }

    @Override
    public final int getChartTypeValue()
    {
        // Chart type value for this screen; CurrentDetailUI uses 2, PowerDetailUI 5 and
        // CPUDetailUI 6.
        return 1;
    }

    @Override
    public final Class getActivityClass()
    {
        return LevelDetailUI.class;
    }
}
