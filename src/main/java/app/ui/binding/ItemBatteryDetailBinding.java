/*
 * Binds a settings-style layout of buttons, a grid, a recycler list and labels that has no binding
 * expressions. The id table and mapBindings fill 17 slots, and the private constructor casts ten
 * of them into the views that SettingsDialogBinding exposes. A single dirty bit tracks the initial
 * pass, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemBatteryDetailBinding extends SettingsDialogBinding {
    /**
     * Maps layout view ids to slots 1 to 16; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(2131231551, 1);
        viewIds.put(2131231081, 2);
        viewIds.put(2131231225, 3);
        viewIds.put(2131231326, 4);
        viewIds.put(2131230853, 5);
        viewIds.put(2131231572, 6);
        viewIds.put(2131230852, 7);
        viewIds.put(2131230858, 8);
        viewIds.put(2131231610, 9);
        viewIds.put(2131230986, 10);
        viewIds.put(2131231578, 11);
        viewIds.put(2131231580, 12);
        viewIds.put(2131231448, 13);
        viewIds.put(2131231577, 14);
        viewIds.put(2131231114, 15);
        viewIds.put(2131231221, 16);
    }

    public ItemBatteryDetailBinding(View view) {
        // 17 slots hold the root plus the 16 id-mapped views.
        this(view, mapBindings(view, 17, sViewsWithIds));
    }

    // Receives the views that mapBindings found in the layout.
    private ItemBatteryDetailBinding(View view, Object[] bindings) {
        // Argument order must follow the superclass constructor, and each cast must match the view
        // type in that slot, or construction throws.
        super(view, (ImageButton) bindings[7], (ImageButton) bindings[5], (GridView) bindings[10], (ImageView) bindings[2], (FrameLayout) bindings[15], (RecyclerView) bindings[13], (TextView) bindings[6], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[12]);
        mDirtyFlags = -1L;
        final CardView cardView = (CardView) bindings[8];
        final ProgressBar progressBar = (ProgressBar) bindings[16];
        final TextView textView = (TextView) bindings[3];
        final CardView cardView2 = (CardView) bindings[4];
        final LinearLayout linearLayout = (LinearLayout) bindings[1];
        final GridLayout gridLayout = (GridLayout) bindings[9];
        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        constraintLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // The initial pass stays pending, so hasPendingBindings reports true until
            // executeBindings clears the flag.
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
     * Nothing is observed, so every field change is declined.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
