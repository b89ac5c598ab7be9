/*
 * Wraps a header or footer view so it spans the grid's content width instead of a single column.
 * Measuring takes the width from the grid minus its horizontal padding. Layout then shifts the
 * container so its left edge starts at the grid's left padding.
 */
package app.grid;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/** Container for header/footer views */
public final class HeaderContainer extends FrameLayout {
    public final GridViewWithHeaderAndFooter gridView;

    public HeaderContainer(final GridViewWithHeaderAndFooter gridView, final Context context) {
        super(context);
        this.gridView = gridView;
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top,
                                  final int right, final int bottom) {
        // The cell is laid out where the grid puts column 0, so the desired edge is recomputed
        // from the grid's padding plus this view's own padding.
        final int desiredLeft = this.gridView.getPaddingLeft() + this.getPaddingLeft();
        if (desiredLeft != left) {
            // This moves the view without another layout pass; for example, a desired left of 16
            // with an actual left of 24 shifts it by -8.
            this.offsetLeftAndRight(desiredLeft - left);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /** Sets header/footer new width based on gridView padding */
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = this.gridView.getMeasuredWidth();
        width -= this.gridView.getPaddingLeft();
        width -= this.gridView.getPaddingRight();
        // Only the size is replaced and the original spec mode is kept; for example, a 1080 px
        // grid with 24 px padding on each side gives a width of 1032.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }
}
