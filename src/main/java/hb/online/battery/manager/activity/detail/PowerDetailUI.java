/*
 * Detail screen for a chart in "w" units, built on BaseDetailUI. It supplies the layout, the views
 * the base class drives (day-choice anchor, its label text, the line chart), the unit, a chart
 * type value and an orange text color. setupExtra wires the back, day-choice and action views to
 * PowerDetailClickListener with modes 0, 1 and 2, and shows the loading overlay. onChartDataReady
 * hides that overlay, passes the data to updateChart and then loads a banner ad. No summary or
 * reference lines are added here.
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerLoader;

import app.ui.binding.ChartCompactBindingBase;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeColors;

public final class PowerDetailUI extends BaseDetailUI<ChartCompactBindingBase>
{
    // The click listeners read it into unused locals.
    public static final int initialIndex = 0;

    @Override
    public final int getLayoutId()
    {
        return 2131427494;
    }

    @Override
    public final void setupExtra()
    {
        ((ChartCompactBindingBase) getDataBinding())
                .idBack
                .setOnClickListener(
                        new PowerDetailClickListener(
                                this,
                                0));

        ((ChartCompactBindingBase) getDataBinding())
                .idChooseDayLayout
                .setOnClickListener(
                        new PowerDetailClickListener(
                                this,
                                1));

        ((ChartCompactBindingBase) getDataBinding())
                .idAction
                .setOnClickListener(
                        new PowerDetailClickListener(
                                this,
                                2));

        View loadingLayout = ((ChartCompactBindingBase) getDataBinding())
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
        LinearLayout chooseDayLayout = ((ChartCompactBindingBase) getDataBinding())
                .idChooseDayLayout;
        Intrinsics.checkNotNullExpressionValue(chooseDayLayout, "mDataBinding.idChooseDayLayout");

        return chooseDayLayout;
    }

    @Override
    public final TextView getSpinnerText()
    {
        TextView timeInfo = ((ChartCompactBindingBase) getDataBinding())
                .idTvTimeInfo;
        Intrinsics.checkNotNullExpressionValue(timeInfo, "mDataBinding.idTvTimeInfo");

        return timeInfo;
    }

    @Override
    public final LineChart getChart()
    {
        LineChart chartPower = ((ChartCompactBindingBase) getDataBinding())
                .idChartPower;
        Intrinsics.checkNotNullExpressionValue(chartPower, "mDataBinding.idChartPower");

        return chartPower;
    }

    @Override
    public final String getSubtitle()
    {
        return "w";
    }

    @Override
    public final void onChartDataReady(List powers)
    {
        View loadingLayout = ((ChartCompactBindingBase) getDataBinding())
                .idLoadingLayout;
        Intrinsics.checkNotNullExpressionValue(loadingLayout, "mDataBinding.idLoadingLayout");

        // 8 is View.GONE, so the overlay also stops taking layout space once data arrives.
        if (loadingLayout.getVisibility() != 8)
        {
            loadingLayout.setVisibility(8);
        }

        // The chart is updated first, and the banner ad is requested only after that.
        updateChart(powers);
        FrameLayout adLayout = ((ChartCompactBindingBase) getDataBinding())
                .idAdLayout;
        Intrinsics.checkNotNullExpressionValue(adLayout, "mDataBinding.idAdLayout");

        AdBannerLoader.load(adLayout);
    }

    @Override
    public final int getChartTextColor()
    {
        int red = ThemeColors.red;
        return ThemeColors.orange;
    }

    @Override
    public final int getChartTypeValue()
    {
        // This value tells this screen apart from the other detail screens, which return 1, 2 and
        // 6.
        return 5;
    }

    @Override
    public final Class getActivityClass()
    {
        return PowerDetailUI.class;
    }
}
