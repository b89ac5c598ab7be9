/*
 * X-axis settings: a label count cap, label rotation, a label skip count and the axis position.
 */
package chart;

import com.github.mikephil.charting.components.XAxis$XAxisPosition;

public final class XAxis extends AxisBase {

    public int labelCountMax;
    public float labelRotationAngle;
    public int axisLabelSkip;
    public XAxis$XAxisPosition position;
}
