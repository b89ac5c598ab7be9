/*
 * Binds the battery information layout. The constructor collects nineteen id-mapped views plus the
 * root into a twenty-slot array. It passes twelve of them to BatteryInfo2Binding in that
 * constructor's parameter order, then marks the binding dirty and requests a rebind. The dirty
 * flag is the only state. executeBindings clears it and hasPendingBindings reports whether a pass
 * is still owed, both synchronized on the binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hb.online.battery.manager.view.BatteryItemInfoView;
import hb.online.battery.manager.view.WaveProgressView;

public final class BatteryInfoBinding extends BatteryInfo2Binding {
    
    /**
     * Maps each view id to its slot in the bindings array. Values run 1 to 19 with no gaps, and
     * slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * All bits set at first, so hasPendingBindings is true even before the constructor runs its
     * own assignment.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231096, 1);
        sViewsWithIds.put(2131231019, 2);
        sViewsWithIds.put(2131231262, 3);
        sViewsWithIds.put(2131231231, 4);
        sViewsWithIds.put(2131231232, 5);
        sViewsWithIds.put(2131231172, 6);
        sViewsWithIds.put(2131231018, 7);
        sViewsWithIds.put(2131231017, 8);
        sViewsWithIds.put(2131231175, 9);
        sViewsWithIds.put(2131231179, 10);
        sViewsWithIds.put(2131231023, 11);
        sViewsWithIds.put(2131231180, 12);
        sViewsWithIds.put(2131231181, 13);
        sViewsWithIds.put(2131231182, 14);
        sViewsWithIds.put(2131231259, 15);
        sViewsWithIds.put(2131231030, 16);
        sViewsWithIds.put(2131231025, 17);
        sViewsWithIds.put(2131231022, 18);
        sViewsWithIds.put(2131231208, 19);
    }
    
    public BatteryInfoBinding(View view) {
        // Twenty is the array size: nineteen mapped slots plus the root.
        this(view, mapBindings(view, 20, sViewsWithIds));
    }
    
    private BatteryInfoBinding(View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 18 goes first and
        // the WaveProgressView from slot 3 goes last. Moving an id to another slot in the table
        // needs a matching change here, or a cast fails.
        super(view, (BatteryItemInfoView)bindings[18], (BatteryItemInfoView)bindings[17], (BatteryItemInfoView)bindings[16], (ImageView)bindings[1], (TextView)bindings[6], (TextView)bindings[10], (TextView)bindings[13], (TextView)bindings[14], (TextView)bindings[19], (TextView)bindings[5], (BatteryItemInfoView)bindings[15], (WaveProgressView)bindings[3]);
        ConstraintLayout boundView8 = (ConstraintLayout)bindings[8];
        ConstraintLayout boundView7 = (ConstraintLayout)bindings[7];
        ConstraintLayout boundView2 = (ConstraintLayout)bindings[2];
        ConstraintLayout boundView11 = (ConstraintLayout)bindings[11];
        TextView boundView9 = (TextView)bindings[9];
        TextView boundView12 = (TextView)bindings[12];
        TextView boundView4 = (TextView)bindings[4];
        // Slot 0 holds the layout root. It must be a LinearLayout, or construction throws
        // ClassCastException.
        LinearLayout root = (LinearLayout)bindings[0];
        // The root's plain tag is cleared once mapBindings has used the tags. setRootTag then
        // attaches this binding to the root view.
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Bit 1 marks the first pass as pending until executeBindings resets it.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Always false, so no field change ever triggers a rebind.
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
