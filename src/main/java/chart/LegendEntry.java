/*
 * Immutable description of one legend item, holding its label, form shape, form size, line width
 * and an int direction passed in by the caller. The only constructor sets the dash effect to null,
 * so formDashEffect is always null.
 */
package chart;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend$LegendForm;

public final class LegendEntry {

    public final String label;
    public final Legend$LegendForm form;
    public final int direction;
    public final float formSize;
    public final float formLineWidth;
    public final DashPathEffect formDashEffect;

    public LegendEntry(String label, com.github.mikephil.charting.components.Legend$LegendForm form, float formSize, float formLineWidth, int i) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formDashEffect = null;
        this.direction = i;
    }
}
