/*
 * Holds final references to a line chart dialog's views: a LineChart, two FrameLayouts, a
 * LinearLayout, three SeekBars, two ImageViews and four TextViews. A subclass finds the views and
 * passes them to the constructor, which stores each one in its field once. ViewDataBinding
 * receives the root view with no binding component and zero observed fields, so these references
 * are the class's whole state.
 */
package app.ui.binding;

public abstract class LineChartDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.FrameLayout chartContainer;
    public final android.widget.ImageView iconPlay;
    public final android.widget.SeekBar seekBarBrightness;
    public final android.widget.ImageView iconMute;
    public final android.widget.SeekBar seekBarTime;
    public final android.widget.TextView labelStart;
    public final android.widget.LinearLayout controlsLayout;
    public final android.widget.TextView labelTotal;
    public final android.widget.TextView labelCurrent;
    public final android.widget.FrameLayout overlayFrame;
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    public final android.widget.TextView labelEnd;
    public final android.widget.SeekBar seekBarVolume;

  /**
   * Arguments are positional and several share a type (three SeekBars, four TextViews), so passing
   * them in field order instead of this order would compile yet store views in the wrong fields.
   */
  public LineChartDialogBinding(android.view.View view
        , android.widget.FrameLayout chartContainer
        , com.github.mikephil.charting.charts.LineChart lineChart
        , android.widget.LinearLayout controlsLayout
        , android.widget.SeekBar seekBarTime
        , android.widget.ImageView iconPlay
        , android.widget.ImageView iconMute
        , android.widget.FrameLayout overlayFrame
        , android.widget.SeekBar seekBarVolume
        , android.widget.SeekBar seekBarBrightness
        , android.widget.TextView labelStart
        , android.widget.TextView labelEnd
        , android.widget.TextView labelCurrent
        , android.widget.TextView labelTotal
    ) {
        // Zero observed fields and a null binding component are handed up; every field below is
        // final and set only here.
        super(null, view, 0);
        this.chartContainer = chartContainer;
        this.iconPlay = iconPlay;
        this.seekBarBrightness = seekBarBrightness;
        this.iconMute = iconMute;
        this.seekBarTime = seekBarTime;
        this.labelStart = labelStart;
        this.controlsLayout = controlsLayout;
        this.labelTotal = labelTotal;
        this.labelCurrent = labelCurrent;
        this.overlayFrame = overlayFrame;
        this.lineChart = lineChart;
        this.labelEnd = labelEnd;
        this.seekBarVolume = seekBarVolume;
    }


}
