// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (with BarLineChartBase's axes; not served): keeps what the code sets, draws axes, highlight and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Subclasses draw the data. */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends ViewGroup {
    private T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private MarkerView mMarker;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;
    private int mMaxVisibleValueCount = 100;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area the data is drawn in, in pixels, and the value range it shows. */
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /** A ViewGroup like the library's chart, with no child views to place. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /**
     * The description and legend are kept but never drawn here, whereas the library draws both
     * while they are enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Highlights the entry at the highlight's x (and y, unless NaN) in its data set; null clears. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Kept; the stand-in highlights on taps only. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Kept; the stand-in always shows the whole data range, so there is nothing to drag or scale. */
    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Only stored and never read here; the library uses it to make a pinch scale both axes
     * together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** The stand-in always shows the whole data range; zooming by 1 (what the app asks) changes nothing. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Values are labelled while a data set has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /** Extra room around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** No animation: the data shows at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Call after the data's entries changed (and ChartData.notifyDataChanged). */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Any finger lift counts as a tap here, even at the end of a drag, whereas the library
        // highlights only on a single tap found by its gesture detector.
        if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTapEnabled) {
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet set = mData.getDataSetByIndex(i);
                for (int j = 0; set != null && j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    // The x gap is weighted a thousandfold, so the entry nearest in x always wins
                    // and y only decides between entries at that x: with entries 1 and 3 pixels
                    // away in x, the gaps score 1000 and 3000 before y is added. Since there is no
                    // maximum distance, any tap picks some entry.
                    float distance = Math.abs(toPixelX(e.getX()) - event.getX()) * 1000f + Math.abs(toPixelY(e.getY()) - event.getY());
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            // A second tap on the highlighted entry clears the highlight.
            boolean same = nearest != null && mHighlight != null && nearest.getX() == mHighlight.getX()
                    && nearest.getY() == mHighlight.getY() && nearest.getDataSetIndex() == mHighlight.getDataSetIndex();
            highlightValue(same ? null : nearest);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Half of the room the data needs left and right of its first and last x. */
    protected float getXPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    /** Marks the highlighted entry, drawn at the given pixel point. */
    protected abstract void drawHighlight(Canvas canvas, IDataSet set, Entry entry, float x, float y);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || !hasEntries()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeRange();
        List<Float> leftValues = axisValues(mAxisLeft, mYMin, mYMax);
        List<Float> rightValues = axisValues(mAxisRight, mYMin, mYMax);
        List<Float> xValues = axisValues(mXAxis, mXMin, mXMax);
        float xLabelHeight = mXAxis.isEnabled() ? textHeight(mXAxis) + dp(4f) : 0f;
        boolean xAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(getPaddingLeft() + dp(mExtraLeft) + labelWidth(mAxisLeft, leftValues),
                getPaddingTop() + dp(mExtraTop) + (xAtBottom ? dp(6f) : xLabelHeight),
                getWidth() - getPaddingRight() - dp(mExtraRight) - labelWidth(mAxisRight, rightValues),
                getHeight() - getPaddingBottom() - dp(mExtraBottom) - (xAtBottom ? xLabelHeight : 0f));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, leftValues, true);
        drawYAxis(canvas, mAxisRight, rightValues, false);
        drawXAxis(canvas, xValues, xAtBottom);
        drawData(canvas);

        IDataSet set = mHighlight != null ? mData.getDataSetByIndex(mHighlight.getDataSetIndex()) : null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == mHighlight.getX() && (Float.isNaN(mHighlight.getY()) || e.getY() == mHighlight.getY())) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                drawHighlight(canvas, set, e, x, y);
                if (mMarker != null) {
                    mMarker.refreshContent(e, mHighlight);
                    mMarker.draw(canvas, x, y);
                }
                break;
            }
        }
    }

    /** Draws a set's value labels (text from the formatter) above their points. */
    protected boolean drawsValues(IDataSet set) {
        return set.getEntryCount() < mMaxVisibleValueCount;
    }

    protected void drawValue(Canvas canvas, IDataSet set, String text, float x, float y) {
        if (text == null || text.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
    }

    private boolean hasEntries() {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (set != null && set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The shown range: the data's, with the drawn y axis's minimum and its room above and below. */
    private void computeRange() {
        // Both y axes share one range, taken from all data sets, and only one axis's minimum and
        // spaces count; the library gives each axis its own range from the sets bound to it.
        YAxis axis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float min = mData.getYMin();
        float max = mData.getYMax();
        float range = max > min ? max - min : Math.max(Math.abs(max), 1f);
        mYMin = Float.isNaN(axis.getAxisMinimum()) ? min - range * axis.getSpaceBottom() / 100f : axis.getAxisMinimum();
        mYMax = Math.max(max + range * axis.getSpaceTop() / 100f, mYMin + 1e-3f);
        float padding = getXPadding();
        mXMin = mData.getXMin() - padding;
        mXMax = mData.getXMax() + padding;
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
    }

    /**
     * Label values: with forced labels, label count of them evenly from min to max; otherwise the
     * multiples of a round step (1, 2 or 5 times a power of ten, at least the granularity) in between.
     * Tells the axis the decimals its labels need.
     */
    private List<Float> axisValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            axis.setLabelDecimals(labelDecimals(values, (max - min) / (count - 1.0)));
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw <= magnitude ? magnitude : raw <= 2 * magnitude ? 2 * magnitude : raw <= 5 * magnitude ? 5 * magnitude : 10 * magnitude;
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        double first = Math.ceil(min / step) * step;
        for (int i = 0; first + i * step <= max + step * 1e-6; i++) {
            values.add((float) (first + i * step) + 0f);
        }
        axis.setLabelDecimals(labelDecimals(values, step));
        return values;
    }

    /**
     * The fewest decimals that show every label value exactly (step 1: 0, step 0.5: 1, step 0.25: 2),
     * up to one more than it takes to tell labels a step apart; values with no such short form
     * (a forced step of 1/9) get just enough to tell them apart (1).
     */
    private static int labelDecimals(List<Float> values, double step) {
        int apart = Math.max(0, (int) Math.ceil(-Math.log10(step) - 1e-6));
        for (int decimals = 0; decimals <= apart + 1; decimals++) {
            double scale = Math.pow(10, decimals);
            boolean exact = true;
            for (float v : values) {
                double scaled = v * scale;
                exact &= Math.abs(scaled - Math.rint(scaled)) < 1e-4 + Math.abs(scaled) * 1e-6;
            }
            if (exact) {
                return decimals;
            }
        }
        return apart;
    }

    private void useText(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
    }

    private float textHeight(AxisBase axis) {
        useText(axis);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        useText(axis);
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width + dp(6f);
    }

    private void drawLine(Canvas canvas, int color, float width, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        for (float v : values) {
            float y = toPixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, axis.getGridColor(), dp(axis.getGridLineWidth()), mContent.left, y, mContent.right, y);
            }
            useText(axis);
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), left ? mContent.left - dp(3f) : mContent.right + dp(3f),
                    y + textHeight(axis) / 3f, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? mContent.left : mContent.right;
            drawLine(canvas, axis.getAxisLineColor(), dp(1f), x, mContent.top, x, mContent.bottom);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> values, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float height = textHeight(mXAxis);
        for (float v : values) {
            float x = toPixelX(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                drawLine(canvas, mXAxis.getGridColor(), dp(mXAxis.getGridLineWidth()), x, mContent.top, x, mContent.bottom);
            }
            useText(mXAxis);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), x,
                    bottom ? mContent.bottom + dp(2f) + height * 0.8f : mContent.top - dp(2f) - height * 0.2f, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? mContent.bottom : mContent.top;
            drawLine(canvas, mXAxis.getAxisLineColor(), dp(1f), mContent.left, y, mContent.right, y);
        }
    }
}
