/*
 * Binds the chart summary layout. Sixteen id-mapped views and the root fill a seventeen-slot
 * array, and thirteen of them go to ChartSummaryBindingBase under both generic and alias names.
 * The constructor then marks the binding dirty and requests a rebind. executeBindings clears the
 * dirty flag and hasPendingBindings reads it, each under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartSummaryBinding extends ChartSummaryBindingBase {
    
    /**
     * View id to slot, values 1 to 16. This table matches ChartDetailBinding's except for the id
     * at slot 6, whose view becomes the LineChart.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at all bits set, so a new binding counts as pending.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231081, 1);
        sViewsWithIds.put(2131231225, 2);
        sViewsWithIds.put(2131231101, 3);
        sViewsWithIds.put(2131231055, 4);
        sViewsWithIds.put(2131231243, 5);
        sViewsWithIds.put(2131231047, 6);
        sViewsWithIds.put(2131231075, 7);
        sViewsWithIds.put(2131231211, 8);
        sViewsWithIds.put(2131231147, 9);
        sViewsWithIds.put(2131231216, 10);
        sViewsWithIds.put(2131231148, 11);
        sViewsWithIds.put(2131231222, 12);
        sViewsWithIds.put(2131231244, 13);
        sViewsWithIds.put(2131231009, 14);
        sViewsWithIds.put(2131231114, 15);
        sViewsWithIds.put(2131231221, 16);
    }
    
    public ChartSummaryBinding(View view) {
        // Seventeen slots: the root plus sixteen mapped ids.
        this(view, mapBindings(view, 17, sViewsWithIds));
    }
    
    private ChartSummaryBinding(View view, Object[] bindings) {
        // Same slot order as the detail binding. Slot 6 becomes lineChart and idChartLevel, slot
        // 14 frameContainer, and slot 5 labelFourth and idTvTimeInfo.
        super(view, (FrameLayout)bindings[14], (LineChart)bindings[6], (LinearLayout)bindings[4], (SeekBar)bindings[7], (ImageView)bindings[1], (ImageView)bindings[3], (FrameLayout)bindings[15], (SeekBar)bindings[9], (SeekBar)bindings[11], (TextView)bindings[8], (TextView)bindings[10], (TextView)bindings[12], (TextView)bindings[5]);
        ProgressBar boundView16 = (ProgressBar)bindings[16];
        TextView boundView2 = (TextView)bindings[2];
        TextView boundView13 = (TextView)bindings[13];
        // Slot 0 is the root and must be a LinearLayout, or the cast throws.
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Bit 1 keeps hasPendingBindings true until the requested pass calls executeBindings.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No field change ever requests a rebind, since this always returns false.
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
