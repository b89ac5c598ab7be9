// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served): draws each entry as a bar from the base line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws each entry as a bar of one fixed width, 0.85 x units; the library reads the width from
 * BarData, where 0.85 is only the default.
 */
public class BarChart extends Chart<BarData> {
    /** Width of a bar in x units. */
    private static final float BAR_WIDTH = 0.85f;

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected float getXPadding() {
        return BAR_WIDTH / 2f;
    }

    private float baseY() {
        return Math.max(mYMin, Math.min(0f, mYMax));
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (BarDataSet set : getData().getDataSets()) {
            for (int i = 0; set != null && i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - BAR_WIDTH / 2f);
                float right = toPixelX(e.getX() + BAR_WIDTH / 2f);
                float top = toPixelY(Math.max(e.getY(), baseY()));
                float bottom = toPixelY(Math.min(e.getY(), baseY()));
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (drawsValues(set)) {
                    // Labels always sit by the bar's top edge, even for a negative bar; the
                    // library puts a negative bar's label past its lower end instead.
                    float y = mDrawValueAboveBar ? top - dp(4f) : top + dp(4f) + dp(set.getValueTextSize());
                    drawValue(canvas, set, set.getValueFormatter().getBarLabel(e), (left + right) / 2f, y);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet set, Entry entry, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setAlpha(120);
        canvas.drawRect(toPixelX(entry.getX() - BAR_WIDTH / 2f), Math.min(y, toPixelY(baseY())),
                toPixelX(entry.getX() + BAR_WIDTH / 2f), Math.max(y, toPixelY(baseY())), mPaint);
    }
}
