// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (not served): a vertical axis (left or right).
package com.github.mikephil.charting.components;

/**
 * No AxisDependency here, so this stub cannot tell a left axis from a right one.
 */
public class YAxis extends AxisBase {
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    /** Room above the highest value, in percent of the value range. */
    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /** Room below the lowest value, in percent of the value range. */
    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }
}
