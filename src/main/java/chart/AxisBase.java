/*
 * Holds shared axis settings, derives the axis bounds from a data minimum and maximum, and turns
 * the tick values in entries into label text. computeAxisValues writes axisMin, axisMax and
 * axisRange together, so they always match after a call. Labels go through getValueFormatter,
 * which creates the formatter on first use and rebuilds it when decimals changes.
 */
package chart;

import android.graphics.Color;

import format.DefaultValueFormatter;
import format.ValueFormatter;
import util.ViewUtils;

import java.util.ArrayList;

public abstract class AxisBase extends ComponentBase {

    public final float spaceMultiplier = 1f;
    public final ArrayList limitLines = new ArrayList();
    public float axisMax = 0.0F;
    public float axisMin = 0.0F;
    public int axisColor = -7829368;
    public float axisLineWidth = 1f;
    public float[] entries = new float[0];
    public int labelCount = 6;
    public float granularity = 1.0f;
    public int labelColor = Color.GRAY;
    public boolean useCustomMin = false;
    public boolean useCustomMax = false;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public final boolean drawGridLines = true;
    public final boolean centerLabels = true;
    public float spacePadMin = 0.0F;
    public float spacePadMax = 0.0F;
    public boolean isCustomRange = false;
    public float axisRange = 0.0F;
    public ValueFormatter formatter;
    public int labelPrecision;
    public int decimals;

    public AxisBase() {
        textSize = ViewUtils.dpToPx(10f);
        xOffset = ViewUtils.dpToPx(5f);
        yOffset = ViewUtils.dpToPx(5f);
    }

    /**
     * The lower bound comes from the stored axisMin when isCustomRange is set, otherwise from min
     * minus spacePadMin, but the upper bound is always max plus spacePadMax. A zero-width range is
     * widened by one on each side: min 5, max 5 and no padding give 4 to 6 with range 2.
     */
    public void computeAxisValues(float min, float max) {

        float newMax, newMin;
        if (isCustomRange) {
            newMin = axisMin;
        } else {
            newMin = min - spacePadMin;
        }
        newMax = max + spacePadMax;

        if (Math.abs(newMax - newMin) == 0) {
            newMax += 1f;
            newMin -= 1f;
        }
        axisMin = newMin;
        axisMax = newMax;
        axisRange = Math.abs(newMax - newMin);
    }

    /**
     * An index outside entries yields an empty string instead of throwing.
     */
    public final String getFormattedLabel(int index) {
        if (index >= 0 && index < entries.length) {
            return getValueFormatter().getFormattedValue(entries[index]);
        } else {
            return "";
        }
    }

    /**
     * Uses strict less-than, so the first of equally long labels wins; no entries gives an empty
     * string.
     */
    public final String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && longest.length() < text.length()) longest = text;
        }
        return longest;
    }

    /**
     * A custom formatter that is not a DefaultValueFormatter is kept as is; a default one is
     * replaced when its decimals differ, so a change to decimals shows at the next label.
     */
    public final ValueFormatter getValueFormatter() {
        if (formatter == null ||
                ((formatter instanceof DefaultValueFormatter)
                        && ((DefaultValueFormatter) formatter).decimals != decimals)) {
            formatter = new DefaultValueFormatter(decimals);
        }
        return formatter;
    }
}
