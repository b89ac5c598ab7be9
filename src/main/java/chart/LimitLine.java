/*
 * Chart component that carries a label and its alignment, plus the inherited component settings.
 */
package chart;

import android.graphics.Paint;

public final class LimitLine extends ComponentBase {

    public String label;
    public Paint.Align labelAlignment;
}
