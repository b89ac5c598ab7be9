/*
 * Holds the summary chart screen's thirteen views under generic names and again under id-style
 * aliases. All are final fields set once in the constructor, and each alias refers to the same
 * object as one generic field. ViewDataBinding receives a null binding component and zero observed
 * fields, so no data object is watched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartSummaryBindingBase extends ViewDataBinding {
    
    /**
     * Generic fields, in the order the constructor takes them. Neither these nor the aliases can
     * be reassigned after construction.
     */
    public final FrameLayout frameContainer;
    public final LineChart lineChart;
    public final LinearLayout linearContainer;
    public final SeekBar seekBarFirst;
    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final FrameLayout frameOverlay;
    public final SeekBar seekBarSecond;
    public final SeekBar seekBarThird;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;

    // The same views under the names of their ids, as the detail screen reads them.
    public final ImageView idBack;
    public final LinearLayout idChooseDayLayout;
    public final ImageView idAction;
    public final FrameLayout idLoadingLayout;
    public final TextView idTvTimeInfo;
    public final LineChart idChartLevel;
    public final FrameLayout idAdLayout;
    public final TextView idTvNormalPercent;
    public final TextView idTvHighPercent;
    public final TextView idTvLowPercent;
    public final SeekBar idNormalProgress;
    public final SeekBar idHighProgress;
    public final SeekBar idLowProgress;
    
    /**
     * Stores every argument exactly as passed, null included; no argument is checked.
     */
    public ChartSummaryBindingBase(View view, FrameLayout frameContainer, LineChart lineChart, LinearLayout linearContainer, SeekBar seekBarFirst, ImageView iconStart, ImageView iconEnd, FrameLayout frameOverlay, SeekBar seekBarSecond, SeekBar seekBarThird, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth) {
        super((Object)null, view, 0);
        this.frameContainer = frameContainer;
        this.lineChart = lineChart;
        this.linearContainer = linearContainer;
        this.seekBarFirst = seekBarFirst;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.frameOverlay = frameOverlay;
        this.seekBarSecond = seekBarSecond;
        this.seekBarThird = seekBarThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        // Traced from ChartSummaryBinding, slot 6 arrives as lineChart and is read as
        // idChartLevel, and slot 14 arrives as frameContainer and is read as idAdLayout.
        this.idBack = iconStart;
        this.idChooseDayLayout = linearContainer;
        this.idAction = iconEnd;
        this.idLoadingLayout = frameOverlay;
        this.idTvTimeInfo = labelFourth;
        this.idChartLevel = lineChart;
        this.idAdLayout = frameContainer;
        // Position links the labels to the seek bars. The first label and bar are the normal pair,
        // the second the high pair and the third the low pair.
        this.idTvNormalPercent = labelFirst;
        this.idTvHighPercent = labelSecond;
        this.idTvLowPercent = labelThird;
        this.idNormalProgress = seekBarFirst;
        this.idHighProgress = seekBarSecond;
        this.idLowProgress = seekBarThird;
    }
}
