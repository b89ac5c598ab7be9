/*
 * Binds the charge history layout: the constructor unpacks views by index from a nine-slot
 * mapBindings array, passes seven of them to ChargeHistoryBaseBinding, and requests one binding
 * pass. No data values or listeners are bound, so the dirty flags only record whether that first
 * pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.view.DailyChargingView;

public final class ActivityChargeHistoryBinding extends ChargeHistoryBaseBinding {

    /**
     * mapBindings uses this map so that each listed view id fills one of indices 1 to 8 in the
     * nine-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps view ids to their index in the bindings array.
    static {

        sViewsWithIds.put(2131231081, 1);

        sViewsWithIds.put(2131231225, 2);

        sViewsWithIds.put(2131231243, 3);

        sViewsWithIds.put(2131231189, 4);

        sViewsWithIds.put(2131231205, 5);

        sViewsWithIds.put(2131231061, 6);

        sViewsWithIds.put(2131231040, 7);

        sViewsWithIds.put(2131231071, 8);
    }


    public long mDirtyFlags = -1L;

    public ActivityChargeHistoryBinding(View root) {
        this(root, mapBindings(root, 9, sViewsWithIds));
    }

    private ActivityChargeHistoryBinding(View root, Object[] bindings) {
        // Index order is 7 recycler view, 6 charging view, 8 container, 1 icon, 4 label, 5 time
        // and 3 level. A mismatched view type at any of these indices makes its cast throw.
        super(root,
                (RecyclerView) bindings[7],
                (DailyChargingView) bindings[6],
                (LinearLayout) bindings[8],
                (ImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[3]
        );

        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);

        synchronized (this) {
            // 0x1 marks the first pass as pending. executeBindings() has nothing to bind and only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * Returns true from construction until executeBindings() clears the 0x1 bit.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * No listeners or values are bound, so this only resets the flags that hasPendingBindings() reports.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
