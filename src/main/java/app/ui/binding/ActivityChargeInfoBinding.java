/*
 * Binds the charge info screen's layout and routes taps on two views, the back button and the
 * container, to its activity. Views come from a 12-slot mapBindings array and are passed to
 * ChargeInfoBaseBinding by index. The constructor sets dirty bit 0x2 and requests a rebind, and
 * executeBindings() then attaches both listeners. onClick(int) reaches the activity through uiRef,
 * so a tap does nothing until a holder is assigned.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import hb.online.battery.manager.activity.ChargeInfoUI;
import hb.online.battery.manager.view.spinner.AlbumsAdapter;
import hb.online.battery.manager.view.spinner.AlbumsSpinner;

import app.ui.binding.listener.ClickHandler;
import app.ui.binding.listener.ViewClickListener;
import holder.ChargeInfoUiHolder;

public final class ActivityChargeInfoBinding extends ChargeInfoBaseBinding implements ClickHandler {

    /**
     * mapBindings uses this map so that views matched by id fill indices 3 to 11 of the 12-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps view ids to their index in the bindings array.
    static {

        sViewsWithIds.put(2131231225, 3);

        sViewsWithIds.put(2131231163, 4);

        sViewsWithIds.put(2131231088, 5);

        sViewsWithIds.put(2131231009, 6);

        sViewsWithIds.put(2131230803, 7);

        sViewsWithIds.put(2131231243, 8);

        sViewsWithIds.put(2131231114, 9);

        sViewsWithIds.put(2131231013, 10);

        sViewsWithIds.put(2131231132, 11);
    }


    public long mDirtyFlags = -1L;

    /**
     * Ids 1 and 2 select the finish case and the spinner case in onClick(int).
     */
    public final ViewClickListener finishClickListener;

    public final ViewClickListener spinnerClickListener;

    public ActivityChargeInfoBinding(View root) {
        this(root, mapBindings(root, 12, sViewsWithIds));
    }

    private ActivityChargeInfoBinding(View root, Object[] bindings) {
        // Index contract: 7 ad view, 10 recycler, 2 container, 1 back button, 5 action button, 9
        // ad container, 11 progress bar, 4 summary, 8 title. If the layout puts another view type
        // at one of these indices, the cast throws.
        super(root, (AdView) bindings[7], (RecyclerView) bindings[10], (LinearLayout) bindings[2], (ImageView) bindings[1], (ImageView) bindings[5], (FrameLayout) bindings[9], (ProgressBar) bindings[11], (LinearLayout) bindings[4], (TextView) bindings[8]);

        // Tags are cleared only on the root and on the two views that get listeners.
        this.container.setTag(null);
        this.backButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);

        finishClickListener = new ViewClickListener(this, 1);

        spinnerClickListener = new ViewClickListener(this, 2);

        synchronized (this) {
            // Bit 0x2 is the only one executeBindings() tests, so both listeners are attached once.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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


    @Override
    public final void executeBindings() {
        // Reads and clears the flags in one locked step, so a bit set during the pass is kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass sees 0x2, the test is nonzero, and both listeners attach; a
        // later pass with flags 0 attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(spinnerClickListener);
            this.backButton.setOnClickListener(finishClickListener);
        }
    }

    @Override
    public final void onClick(int i) {
        switch (i) {
            case 1: {

                // Both cases do nothing while uiRef is null.
                ChargeInfoUiHolder MBatteryChargingUiClickListener = uiRef;
                if (MBatteryChargingUiClickListener != null) {

                    ((ChargeInfoUI) MBatteryChargingUiClickListener.activity).finish();
                }
                break;
            }
            case 2: {

                ChargeInfoUiHolder MBatteryChargingAlbumUiClickListener = uiRef;
                if (MBatteryChargingAlbumUiClickListener != null) {

                    // Every tap builds a fresh adapter over timeDataList and a fresh spinner, and
                    // the activity handles item selection. The popup anchors to container, reached
                    // through the activity's own binding, which must be a ChargeInfoBaseBinding.
                    ChargeInfoUI activity = (ChargeInfoUI) MBatteryChargingAlbumUiClickListener.activity;
                    AlbumsAdapter albumAdapter = new AlbumsAdapter(activity.timeDataList);
                    AlbumsSpinner albumSpinner = new AlbumsSpinner(activity);
                    albumSpinner.setAdapter(albumAdapter);
                    albumSpinner.setOnItemSelectedListener(activity);
                    albumSpinner.setPopupAnchorView(((ChargeInfoBaseBinding) activity.getDataBinding()).container);

                }
                break;
            }
            default:
                break;
        }
    }
}
