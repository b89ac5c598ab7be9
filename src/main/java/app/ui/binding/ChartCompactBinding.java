/*
 * Binds a compact chart layout. Ten id-mapped views plus the root fill an eleven-slot array. Seven
 * of them, including a LineChart from slot 6, go to ChartCompactBindingBase, and then the binding
 * is marked dirty and a rebind requested. executeBindings resets the dirty flag and
 * hasPendingBindings reads it, each under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartCompactBinding extends ChartCompactBindingBase {
    
    /**
     * View id to slot. ChartItemBinding uses the same ten ids in the same slots and passes its
     * views in the same order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Every bit is set at first, so the binding reads as pending until executeBindings runs.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231081, 1);
        sViewsWithIds.put(2131231225, 2);
        sViewsWithIds.put(2131231101, 3);
        sViewsWithIds.put(2131231055, 4);
        sViewsWithIds.put(2131231243, 5);
        sViewsWithIds.put(2131231049, 6);
        sViewsWithIds.put(2131231244, 7);
        sViewsWithIds.put(2131231009, 8);
        sViewsWithIds.put(2131231114, 9);
        sViewsWithIds.put(2131231221, 10);
    }
    
    public ChartCompactBinding(View view) {
        // Eleven slots: ten mapped views plus the root at index 0.
        this(view, mapBindings(view, 11, sViewsWithIds));
    }
    
    private ChartCompactBinding(View view, Object[] bindings) {
        // Superclass arguments come from slots 8, 6, 4, 1, 3, 9 and 5, in that order. A layout
        // with a different view type at one of these ids fails the cast at construction.
        super(view, (FrameLayout)bindings[8], (LineChart)bindings[6], (LinearLayout)bindings[4], (ImageView)bindings[1], (ImageView)bindings[3], (FrameLayout)bindings[9], (TextView)bindings[5]);
        ProgressBar boundView10 = (ProgressBar)bindings[10];
        TextView boundView2 = (TextView)bindings[2];
        TextView boundView7 = (TextView)bindings[7];
        // Slot 0 is the root and must be a LinearLayout.
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Bit 1 stays set until the requested pass clears it.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No change callback ever requests a rebind, because this always returns false.
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
