/*
 * Binds a layout of check boxes, cards and labels that has no binding expressions. mapBindings
 * fills 14 slots using the id table, and the private constructor casts those slots into the views
 * the ActivityNotificationCustomBinding superclass exposes. A single dirty bit tracks only the
 * initial pass, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckableItemBinding extends ActivityNotificationCustomBinding {
    /**
     * View id to slot table; slot 0 is the root ConstraintLayout, found without an id.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(2131231056, 1);
        viewIds.put(2131231081, 2);
        viewIds.put(2131231236, 3);
        viewIds.put(2131231032, 4);
        viewIds.put(2131231226, 5);
        viewIds.put(2131231031, 6);
        viewIds.put(2131231033, 7);
        viewIds.put(2131231037, 8);
        viewIds.put(2131231038, 9);
        viewIds.put(2131231035, 10);
        viewIds.put(2131231034, 11);
        viewIds.put(2131231036, 12);
        viewIds.put(2131231029, 13);
    }

    public CheckableItemBinding(final View view) {
        // 14 slots hold the root plus the 13 id-mapped views.
        this(view, mapBindings(view, 14, sViewsWithIds));
    }

    // Receives the views that mapBindings found in the layout.
    private CheckableItemBinding(final View view, final Object[] bindings) {
        // Casts must match each slot's view type, and the argument order must follow the
        // superclass constructor, or construction fails.
        super(view, (TextView) bindings[13], (CheckBox) bindings[7], (CheckBox) bindings[11], (CheckBox) bindings[10], (CheckBox) bindings[12], (CheckBox) bindings[8], (CheckBox) bindings[9], (ImageView) bindings[2], (TextView) bindings[5]);
        mDirtyFlags = -1L;
        final CardView cardView = (CardView) bindings[6];
        final CardView cardView2 = (CardView) bindings[4];
        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        final TextView textView = (TextView) bindings[3];
        final ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        constraintLayout2.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Marks the initial pass pending until executeBindings clears it.
            mDirtyFlags = 0x1;
        }
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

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
     * No observables are registered, so field changes never request a rebind.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
