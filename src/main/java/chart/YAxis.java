/*
 * A Y axis tied to one side through its dependency. It replaces the bound computation with
 * percentage space above and below the data, measures the longest label to reserve horizontal
 * room, and reports whether labels sit outside the chart.
 */
package chart;

import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.components.YAxis$AxisDependency;
import com.github.mikephil.charting.components.YAxis$YAxisLabelPosition;

import util.ViewUtils;

public final class YAxis extends AxisBase {

    public final YAxis$AxisDependency axisDependency;
    public final boolean enabledFlag = true;
    public final boolean drawTopSpace = true;
    public final YAxis$YAxisLabelPosition labelPosition = YAxis$YAxisLabelPosition.OUTSIDE_CHART;
    public final float spaceTopPercent = 10.0F;
    public float spaceBottomPercent = 10.0F;
    public final float maxWidth = Float.POSITIVE_INFINITY;

    public YAxis(YAxis$AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        this.yOffset = 0.0F;
    }

    /**
     * The range is measured after the zero-width widening. For example, min 0 and max 100 give
     * range 100, a lower bound of -10, an upper bound of 110 and an axisRange of 120. With a
     * custom range the stored axisMin is kept, but the top padding still applies.
     */
    @Override
    public final void computeAxisValues(float min, float max) {
        if (Math.abs(max - min) == 0.0F) {
            max += 1.0f;
            min -= 1.0f;
        }

        float range = Math.abs(max - min);

        float bottomSpace;
        if (isCustomRange) {
            bottomSpace = this.axisMin;
        } else {
            bottomSpace = min - range / 100.0f * spaceBottomPercent;
        }
        this.axisMin = bottomSpace;

        float topSpace = max + range / 100.0f * this.spaceTopPercent;
        this.axisMax = topSpace;

        this.axisRange = Math.abs(bottomSpace - topSpace);
    }

    /**
     * The result is the longest label's width, cut to whole pixels, plus xOffset on both sides.
     * maxWidth is infinite, so the min call returns that width, and the dp conversion applies only
     * to a finite positive cap. The result is never negative.
     */
    public final float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(this.textSize);

        String label = getLongestLabel();
        DisplayMetrics displayMetrics = ViewUtils.displayMetrics;
        float maxLabelWidth = (float) (int) paint.measureText(label);

        float minWidth = maxLabelWidth + this.xOffset * 2.0F;

        float maxWidth = this.maxWidth;
        if (maxWidth > 0.0f && maxWidth != Float.POSITIVE_INFINITY) {
            maxWidth = ViewUtils.dpToPx(maxWidth);
        }

        return Math.max(0.0F, Math.min(minWidth, maxWidth > 0.0 ? maxWidth : minWidth));
    }

    /**
     * drawGridLines and labelPosition are constants, so the result comes down to enabled.
     */
    public final boolean isDrawLabelsOutside() {
        if (enabled && drawGridLines) {
            return labelPosition == YAxis$YAxisLabelPosition.OUTSIDE_CHART;
        }
        return false;
    }

}
