// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (not served): a part of a chart that can be turned off.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** In dp. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        // Clamps to 6 to 24 like MPAndroidChart, but keeps dp where the library stores pixels.
        mTextSize = Math.max(6f, Math.min(24f, size));
    }
}
