/*
 * Binds a layout with a frame container. Eight id-mapped views and the root fill a nine-slot
 * array, and slots 8 and 1 go to FrameBindingBase. The constructor then marks the binding dirty
 * and requests a rebind. The dirty flag is the only state: executeBindings zeroes it and
 * hasPendingBindings reads it, each under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

public final class FrameBinding extends FrameBindingBase {
    
    /**
     * View id to slot, values 1 to 8. Slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Every bit set at first, so the binding starts as pending.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231041, 1);
        sViewsWithIds.put(2131231022, 2);
        sViewsWithIds.put(2131231178, 3);
        sViewsWithIds.put(2131231176, 4);
        sViewsWithIds.put(2131231177, 5);
        sViewsWithIds.put(2131231174, 6);
        sViewsWithIds.put(2131231164, 7);
        sViewsWithIds.put(2131231009, 8);
    }
    
    public FrameBinding(View view) {
        // Nine slots: eight mapped views plus the root.
        this(view, mapBindings(view, 9, sViewsWithIds));
    }
    
    private FrameBinding(View view, Object[] bindings) {
        // Slot 1 is cast only to View, so any view type at that id is accepted. Slot 8 must be a
        // FrameLayout.
        super(view, (FrameLayout)bindings[8], (View)bindings[1]);
        LinearLayout boundView2 = (LinearLayout)bindings[2];
        Barrier boundView7 = (Barrier)bindings[7];
        TextView boundView6 = (TextView)bindings[6];
        TextView boundView4 = (TextView)bindings[4];
        TextView boundView5 = (TextView)bindings[5];
        TextView boundView3 = (TextView)bindings[3];
        // The root in slot 0 must be a LinearLayout, or the cast throws.
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Bit 1 keeps hasPendingBindings true until the requested pass clears it.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Returns false for every field, so no change marks the binding dirty.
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
