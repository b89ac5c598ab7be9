/*
 * Binds a layout whose views carry no binding expressions, so the binding only locates views and
 * hands them over. The static table maps view ids to slots, mapBindings fills a 32-slot array from
 * the inflated tree, and the private constructor casts those slots into the typed views that the
 * FragmentBatteryChargeBinding superclass keeps. The dirty flag only records the first pass, which
 * executeBindings clears without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hb.online.battery.manager.view.ChargeBatteryView;
import hb.online.battery.manager.view.FixScrollView;
import hb.online.battery.manager.view.TechGridBackgroundView;

public final class BatteryStatusBinding extends FragmentBatteryChargeBinding {
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns; slot 0 is the
     * root, which needs no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 while the constructor runs, then 0x1 until the first executeBindings; this class
     * sets no other bit.
     */
    public long mDirtyFlags;

    static {
        final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(2131231096, 1);
        viewIds.put(2131231042, 2);
        viewIds.put(2131231155, 3);
        viewIds.put(2131231078, 4);
        viewIds.put(2131231168, 5);
        viewIds.put(2131231077, 6);
        viewIds.put(2131231167, 7);
        viewIds.put(2131231106, 8);
        viewIds.put(2131231105, 9);
        viewIds.put(2131231251, 10);
        viewIds.put(2131231250, 11);
        viewIds.put(2131231039, 12);
        viewIds.put(2131231060, 13);
        viewIds.put(2131231070, 14);
        viewIds.put(2131231259, 15);
        viewIds.put(2131231260, 16);
        viewIds.put(2131231134, 17);
        viewIds.put(2131231135, 18);
        viewIds.put(2131231058, 19);
        viewIds.put(2131231059, 20);
        viewIds.put(2131231160, 21);
        viewIds.put(2131231161, 22);
        viewIds.put(2131231162, 23);
        viewIds.put(2131231158, 24);
        viewIds.put(2131231128, 25);
        viewIds.put(2131231129, 26);
        viewIds.put(2131231159, 27);
        viewIds.put(2131231043, 28);
        viewIds.put(2131231068, 29);
        viewIds.put(2131231207, 30);
        viewIds.put(2131231190, 31);
    }

    public BatteryStatusBinding(final View view) {
        // The slot count of 32 is one more than the highest slot in the table (31), so every
        // mapped view has room.
        this(view, mapBindings(view, 32, sViewsWithIds));
    }

    // Receives the views that mapBindings found in the layout.
    private BatteryStatusBinding(final View view, final Object[] bindings) {
        // Each cast must match the view type in that slot, or construction fails with a
        // ClassCastException; the argument order follows the superclass constructor.
        super(view, (ChargeBatteryView) bindings[12], (TextView) bindings[28], (TextView) bindings[20], (TextView) bindings[29], (TextView) bindings[14], (ImageView) bindings[1], (TextView) bindings[26], (TextView) bindings[18], (TechGridBackgroundView) bindings[3], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[31], (TextView) bindings[30], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[16]);
        mDirtyFlags = -1L;
        final FixScrollView scrollView = (FixScrollView) bindings[2];
        final LinearLayout linearLayout = (LinearLayout) bindings[19];
        final LinearLayout linearLayout3 = (LinearLayout) bindings[13];
        final ImageView imageView = (ImageView) bindings[6];
        final ImageView imageView3 = (ImageView) bindings[4];
        final ImageView imageView5 = (ImageView) bindings[9];
        final ImageView imageView7 = (ImageView) bindings[8];
        final TextView textView = (TextView) bindings[25];
        final LinearLayout linearLayout2 = (LinearLayout) bindings[17];
        final LinearLayout linearLayout4 = (LinearLayout) bindings[24];
        final LinearLayout linearLayout6 = (LinearLayout) bindings[27];
        final LinearLayout linearLayout7 = (LinearLayout) bindings[21];
        final LinearLayout linearLayout8 = (LinearLayout) bindings[15];
        final LinearLayout rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Marks the single initial pass as pending, so hasPendingBindings reports true until
            // executeBindings runs.
            mDirtyFlags = 0x1;
        }
        invalidateAll();
    }

    /**
     * With no expressions to evaluate, a pass only resets the flags to zero.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    /**
     * True from construction until the first executeBindings; nothing in this class sets the flags
     * again afterwards.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x0) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * No observable is registered here, so every change notification is declined and none marks
     * the binding dirty.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
