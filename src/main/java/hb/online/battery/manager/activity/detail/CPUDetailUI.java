/*
 * Detail screen for a percentage chart built on BaseDetailUI. It supplies the layout, the views
 * the base class drives (day-choice anchor, its label text, the line chart), the "%" unit, a chart
 * type value and an indigo text color. setupExtra wires the back, day-choice and action views to
 * CpuDetailClickListener with modes 0, 1 and 2, and shows the loading overlay. onChartDataReady
 * hides that overlay, passes the data to updateChart and then loads a banner ad.
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerLoader;

import app.ui.binding.ChartViewBindingBase;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeColors;

public final class CPUDetailUI extends BaseDetailUI<ChartViewBindingBase>
{
    // The click listeners read it into unused locals.
    public static final int initialIndex = 0;

    @Override
    public final int getLayoutId()
    {
        return 2131427384;
    }

    @Override
    public final void setupExtra()
    {
        ((ChartViewBindingBase) getDataBinding())
                .idBack
                .setOnClickListener(
                        new CpuDetailClickListener(
                                this,
                                0));

        ((ChartViewBindingBase) getDataBinding())
                .idChooseDayLayout
                .setOnClickListener(
                        new CpuDetailClickListener(
                                this,
                                1));

        ((ChartViewBindingBase) getDataBinding())
                .idAction
                .setOnClickListener(
                        new CpuDetailClickListener(
                                this,
                                2));

        View loadingLayout = ((ChartViewBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        // 0 is View.VISIBLE; the check leaves the view alone when it is already shown.
        if (loadingLayout.getVisibility() != 0)
        {
            loadingLayout.setVisibility(0);
        }
    }

    @Override
    public final LinearLayout getSpinnerAnchor()
    {
        // The day-choice layout is both the click target wired in setupExtra and the anchor handed
        // to the base class.
        LinearLayout chooseDayLayout = ((ChartViewBindingBase) getDataBinding())
                .idChooseDayLayout;
        Intrinsics.checkNotNullExpressionValue(chooseDayLayout, "mDataBinding.idChooseDayLayout");

        return chooseDayLayout;
    }

    @Override
    public final TextView getSpinnerText()
    {
        TextView timeInfo = ((ChartViewBindingBase) getDataBinding())
                .idTvTimeInfo;
        Intrinsics.checkNotNullExpressionValue(timeInfo, "mDataBinding.idTvTimeInfo");

        return timeInfo;
    }

    @Override
    public final LineChart getChart()
    {
        LineChart chartPower = ((ChartViewBindingBase) getDataBinding())
                .idChartPower;
        Intrinsics.checkNotNullExpressionValue(chartPower, "mDataBinding.idChartPower");

        return chartPower;
    }

    @Override
    public final String getSubtitle()
    {
        return "%";
    }

    @Override
    public final void onChartDataReady(List list)
    {
        View loadingLayout = ((ChartViewBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        // 8 is View.GONE, so the overlay also stops taking layout space once data arrives.
        if (loadingLayout.getVisibility() != 8)
        {
            loadingLayout.setVisibility(8);
        }

        // The chart is updated first, and the banner ad is requested only after that.
        updateChart(list);
        FrameLayout adLayout = ((ChartViewBindingBase) getDataBinding())
                .idAdLayout;
        Intrinsics.checkNotNullExpressionValue(adLayout, "mDataBinding.idAdLayout");

        AdBannerLoader.load(adLayout);
    }

    @Override
    public final int getChartTextColor()
    {
        int red = ThemeColors.red;
        return ThemeColors.indigo;
    }

    @Override
    public final int getChartTypeValue()
    {
        // This value tells this screen apart from the other detail screens, which return 1, 2 and
        // 5.
        return 6;
    }

    @Override
    public final Class getActivityClass()
    {
        return CPUDetailUI.class;
    }
}
