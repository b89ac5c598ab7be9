/*
 * Adds nothing to the compact chart base: the constructor forwards all eight arguments in the same
 * order. Code typed against ChartCompactBindingBase therefore sees exactly the same fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The name cpu_detail_layout_ui's binding and CPUDetailUI give the compact chart base: same views, same order.
 */
public abstract class ChartViewBindingBase extends ChartCompactBindingBase {
    public ChartViewBindingBase(View view, FrameLayout idAdLayout, LineChart idChartPower, LinearLayout idChooseDayLayout,
            ImageView idBack, ImageView idAction, FrameLayout idLoadingLayout, TextView idTvTimeInfo) {
        super(view, idAdLayout, idChartPower, idChooseDayLayout, idBack, idAction, idLoadingLayout, idTvTimeInfo);
    }
}
