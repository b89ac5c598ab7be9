/*
 * Binds a constraint-based layout. Seven id-mapped views and the root are gathered into an
 * eight-slot array, and the ConstraintLayout from slot 3 and the ImageView from slot 1 go to
 * ConstraintBindingBase. The binding is then marked dirty and a rebind requested. executeBindings
 * clears the dirty flag and hasPendingBindings reads it, both synchronized on the binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding extends ConstraintBindingBase {
    
    /**
     * View id to slot, values 1 to 7. Slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * All bits set at first so the binding reads as pending.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231081, 1);
        sViewsWithIds.put(2131231225, 2);
        sViewsWithIds.put(2131231012, 3);
        sViewsWithIds.put(2131231080, 4);
        sViewsWithIds.put(2131231169, 5);
        sViewsWithIds.put(2131231171, 6);
        sViewsWithIds.put(2131231170, 7);
    }
    
    public ConstraintBinding(View view) {
        // Eight slots: seven mapped views plus the root.
        this(view, mapBindings(view, 8, sViewsWithIds));
    }
    
    private ConstraintBinding(View view, Object[] bindings) {
        // Only slots 3 and 1 reach the superclass. Slot 3 must be a ConstraintLayout and slot 1 an
        // ImageView, or construction throws.
        super(view, (ConstraintLayout)bindings[3], (ImageView)bindings[1]);
        ImageView boundView4 = (ImageView)bindings[4];
        TextView boundView5 = (TextView)bindings[5];
        ImageView boundView7 = (ImageView)bindings[7];
        TextView boundView6 = (TextView)bindings[6];
        TextView boundView2 = (TextView)bindings[2];
        // The root in slot 0 must be a LinearLayout.
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Bit 1 stays set until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Always false, so no field change causes a rebind.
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
