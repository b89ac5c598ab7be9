/*
 * Adapts raw grid positions before they reach the click and long-click listeners stored on
 * GridViewWithHeaderAndFooter. Each header occupies a full row of columns, so every header row's
 * cells are subtracted. Clicks that land inside the header rows are dropped.
 */
package app.grid;

import android.view.View;
import android.widget.AdapterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/** Forwards grid item clicks and long clicks with the header cells subtracted from the position */
public final class HeaderAwareItemClickListener implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    public final GridViewWithHeaderAndFooter gridView;

    public HeaderAwareItemClickListener(final GridViewWithHeaderAndFooter gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(final AdapterView parentView, final View childView, final int position,
                            final long id) {
        if (this.gridView.mOnItemClickListener != null) {
            // For example, with 2 headers and 3 columns, raw position 7 becomes 1, while raw
            // position 4 falls in a header row and becomes -2.
            final int correctPos = position - this.gridView.getHeaderViewCount()
                    * this.gridView.getNumColumnsCompatible();
            // A negative result means a header cell or its filler was hit, so no callback is made.
            if (correctPos >= 0) {
                this.gridView.mOnItemClickListener.onItemClick(parentView, childView, correctPos, id);
            }
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView parentView, final View childView,
                                   final int position, final long id) {
        if (this.gridView.mOnItemLongClickListener != null) {
            // This uses the same subtraction as onItemClick, so both listeners see identical
            // indices.
            final int correctPos = position - this.gridView.getHeaderViewCount()
                    * this.gridView.getNumColumnsCompatible();
            if (correctPos >= 0) {
                this.gridView.mOnItemLongClickListener.onItemLongClick(parentView,
                        childView, correctPos, id);
            }
        }
        // This returns true even when no listener exists or a header was pressed, so the long
        // press is always reported as consumed.
        return true;
    }
}
