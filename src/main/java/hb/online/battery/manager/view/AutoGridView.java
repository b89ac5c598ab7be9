/*
 * Grid view with header and footer support that gives each pair of adjacent visible children the
 * height of the taller one. Heights are recomputed after every layout and whenever scrolling
 * changes the first visible position.
 */
package hb.online.battery.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class AutoGridView extends GridViewWithHeaderAndFooter {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setHeights();
    }

    /**
     * Stores the first visible position from the last scroll, so heights are recomputed only when
     * that position changes rather than on every scrolled pixel.
     */
    private int previousFirstVisible;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int newFirstVisible = getFirstVisiblePosition();
        if (this.previousFirstVisible != newFirstVisible) {
            this.previousFirstVisible = newFirstVisible;
            setHeights();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    // ensure every two adjacent items have the same height
    private void setHeights() {
        if (this.getAdapter() != null) {
            // Works on attached child views, not adapter items, so index 0 is the first visible
            // child. With 5 children the pairs are 0-1 and 2-3, and 4 stands alone because
            // getChildAt(5) returns null.
            int numItems = this.getChildCount();
            for (int i = 0; i < numItems; i += 2) {
                int height = 0;
                for (int j = i; j < i + 2; j++) {
                    View childView = this.getChildAt(j);
                    if (childView != null && childView.getHeight() > height) {
                        height = childView.getHeight();
                    }
                }
                // Set the height of every view in the row to the height
                // of the greatest one
                if (height > 0) {
                    for (int j = i; j < i + 2; j++) {
                        View childView = this.getChildAt(j);
                        if (childView != null) {
                            if (childView.getHeight() != height) {
                                // Raises the minimum height instead of assigning a height, so the
                                // shorter view grows on its next measure. For example, heights 120
                                // and 90 give the second view a minimum of 120.
                                childView.setMinimumHeight(height);
                            }
                        }
                    }
                }
            }
        }
    }
}
