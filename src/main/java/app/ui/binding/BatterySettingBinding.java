/*
 * Binds the battery settings layout. Eight id-mapped views and the root are found into a nine-slot
 * array, and seven of them go to BatterySettingBindingBase. The binding starts dirty until the
 * requested pass runs executeBindings, which clears the flag under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hb.online.battery.manager.view.setting.BatteryItemSettingLayout;

public final class BatterySettingBinding extends BatterySettingBindingBase {
    
    /**
     * View id to array slot. Values run 1 to 8, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231081, 1);
        sViewsWithIds.put(2131231236, 2);
        sViewsWithIds.put(2131231079, 3);
        sViewsWithIds.put(2131231057, 4);
        sViewsWithIds.put(2131231069, 5);
        sViewsWithIds.put(2131231074, 6);
        sViewsWithIds.put(2131231115, 7);
        sViewsWithIds.put(2131231024, 8);
    }
    
    public BatterySettingBinding(View view) {
        this(view, mapBindings(view, 9, sViewsWithIds));
    }
    
    private BatterySettingBinding(View view, Object[] bindings) {
        // Slot 8 comes first and slot 7 last, matching the superclass parameters rather than slot
        // order. Five of the arguments are BatteryItemSettingLayout rows, and slots 3 and 1 are
        // ImageViews.
        super(view, (BatteryItemSettingLayout)bindings[8], (BatteryItemSettingLayout)bindings[4], (BatteryItemSettingLayout)bindings[5], (BatteryItemSettingLayout)bindings[6], (ImageView)bindings[3], (ImageView)bindings[1], (BatteryItemSettingLayout)bindings[7]);
        TextView boundView2 = (TextView)bindings[2];
        // The root must be a LinearLayout, or the cast throws during construction.
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            // Setting bit 1 makes hasPendingBindings true until the rebind requested next has run
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Returns false for every field, so nothing observed can mark the binding dirty again.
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
