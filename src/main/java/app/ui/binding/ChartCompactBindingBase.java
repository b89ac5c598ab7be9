/*
 * Holds the views shared by the compact chart screens as final fields, so one class serves both
 * layouts; ChartViewBindingBase passes its arguments straight through to this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Views of the compact chart layouts (power_detail_layout, cpu_detail_layout_ui): back and action icons, the
 * range chooser and its text, the chart, the banner container and the loading overlay.
 */
public abstract class ChartCompactBindingBase extends ViewDataBinding {
    public final FrameLayout idAdLayout;
    public final LineChart idChartPower;
    public final LinearLayout idChooseDayLayout;
    public final ImageView idBack;
    public final ImageView idAction;
    public final FrameLayout idLoadingLayout;
    public final TextView idTvTimeInfo;

    public ChartCompactBindingBase(View view, FrameLayout idAdLayout, LineChart idChartPower, LinearLayout idChooseDayLayout,
            ImageView idBack, ImageView idAction, FrameLayout idLoadingLayout, TextView idTvTimeInfo) {
        // No binding component and no observable local fields; the chart and texts are filled from
        // code.
        super(null, view, 0);
        this.idAdLayout = idAdLayout;
        this.idChartPower = idChartPower;
        this.idChooseDayLayout = idChooseDayLayout;
        this.idBack = idBack;
        this.idAction = idAction;
        this.idLoadingLayout = idLoadingLayout;
        this.idTvTimeInfo = idTvTimeInfo;
    }
}
