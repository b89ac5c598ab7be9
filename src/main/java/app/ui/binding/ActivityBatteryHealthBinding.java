/*
 * Binds the battery health screen's layout to its views and turns taps on six of those views into
 * actions on the screen's activity. The constructor unpacks views by index from the mapBindings
 * array, passes them to BatteryHealthBaseBinding, and sets dirty bit 0x2. The next
 * executeBindings() pass then attaches one ViewClickListener to each of the six views. Each
 * listener carries an id that onClick(int) switches on, and onClick(int) reaches the activity
 * through uiRef, so a tap does nothing until uiRef is assigned. The constructor,
 * hasPendingBindings() and executeBindings() all read or write mDirtyFlags under the same lock.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hb.online.battery.manager.activity.detail.BatteryHeathUI;
import hb.online.battery.manager.activity.detail.CurrentDetailUI;
import hb.online.battery.manager.activity.detail.LevelDetailUI;
import hb.online.battery.manager.activity.detail.TemperatureDetailUI;
import hb.online.battery.manager.activity.detail.VoltageDetailUI;
import hb.online.battery.manager.view.HealthItemView;
import hb.online.battery.manager.view.RadarView;
import hb.online.battery.manager.view.spinner.AlbumsAdapter;
import hb.online.battery.manager.view.spinner.AlbumsSpinner;

import app.ui.binding.listener.ClickHandler;
import app.ui.binding.listener.ViewClickListener;
import holder.HealthUiHolder;

public final class ActivityBatteryHealthBinding extends BatteryHealthBaseBinding implements ClickHandler {

    /**
     * Shared by every instance and filled once by the static block below; mapBindings uses it so
     * that views matched by id land at indices 7 to 11 of the 12-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps view ids to their index in the bindings array.
    static {

        sViewsWithIds.put(2131231225, 7);

        sViewsWithIds.put(2131231243, 8);

        sViewsWithIds.put(2131231173, 9);

        sViewsWithIds.put(2131231138, 10);

        sViewsWithIds.put(2131231246, 11);
    }


    /**
     * Starts with all bits set, and the constructor narrows it to 0x2 before the first requestRebind().
     */
    public long mDirtyFlags = -1L;

    /**
     * Listener ids are finish 1, spinner 2, level 3, voltage 4, current 5 and temperature 6, and
     * each id matches one case in onClick(int).
     */
    public final ViewClickListener spinnerClickListener;

    public final ViewClickListener finishClickListener;

    public final ViewClickListener currentClickListener;

    public final ViewClickListener voltageClickListener;

    public final ViewClickListener levelClickListener;

    public final ViewClickListener temperatureClickListener;

    /**
     * mapBindings resolves the root's views into a 12-slot array, and the private constructor
     * unpacks that array by index.
     */
    public ActivityBatteryHealthBinding(View root) {
        this(root, mapBindings(root, 12, sViewsWithIds));
    }

    private ActivityBatteryHealthBinding(View root, Object[] bindings) {
        // Index contract: 0 root layout, 1 icon, 2 container, 3 level, 4 voltage, 5 current, 6
        // temperature, 8 time info, 9 health text, 10 radar, 11 health item. If the layout puts
        // another view type at one of these indices, the cast here throws ClassCastException.
        super(root, (LinearLayout) bindings[2], (ImageView) bindings[1], (RadarView) bindings[10], (TextView) bindings[9], (HealthItemView) bindings[3], (HealthItemView) bindings[6], (HealthItemView) bindings[4], (TextView) bindings[8], (HealthItemView) bindings[5], (HealthItemView) bindings[11]);

        // Tags are cleared on the root and on exactly the six views that receive click listeners
        // in executeBindings().
        this.container.setTag(null);
        this.icon.setTag(null);
        this.itemLevel.setTag(null);
        this.itemTemperature.setTag(null);
        this.itemVoltage.setTag(null);
        this.itemCurrent.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding as the root view's tag, so the binding can be looked up from the
        // view.
        setRootTag(root);

        // The listeners are created once and reused, so a later binding pass reattaches the same
        // instances.
        spinnerClickListener = new ViewClickListener(this, 2);

        finishClickListener = new ViewClickListener(this, 1);

        currentClickListener = new ViewClickListener(this, 5);

        voltageClickListener = new ViewClickListener(this, 4);

        levelClickListener = new ViewClickListener(this, 3);

        temperatureClickListener = new ViewClickListener(this, 6);

        // Marks listener wiring as pending. 0x2 is the only bit executeBindings() tests.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Asks for an executeBindings() pass. Until that pass runs, the six views have no click
        // listeners and hasPendingBindings() reports true.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. That is 0x2 after construction, and it becomes 0
     * once executeBindings() runs.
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

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // Takes a snapshot of the flags and clears them under the constructor's lock. A bit set
        // after the snapshot therefore survives for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass sees 0x2, and 0x2 & 0x2 = 2 is nonzero, so all six listeners
        // attach. A later pass with flags 0 skips this block and leaves the listeners in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // A container tap takes id 2, which builds the spinner, and an icon tap takes id 1,
            // which finishes the activity; the four item views open detail screens.
            this.container.setOnClickListener(spinnerClickListener);
            this.icon.setOnClickListener(finishClickListener);
            this.itemLevel.setOnClickListener(levelClickListener);
            this.itemTemperature.setOnClickListener(temperatureClickListener);
            this.itemVoltage.setOnClickListener(voltageClickListener);
            this.itemCurrent.setOnClickListener(currentClickListener);
        }
    }

    @Override
    public final void onClick(int i) {
        // Each case reads uiRef and does nothing while it is null. Ids without a case fall to
        // default and are ignored.
        switch (i) {
            case 1: {

                // uiRef is read once into a local so the null check and the use see the same
                // value.
                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    ((BatteryHeathUI) MHealthUiClickListener.activity).finish();
                }
                break;
            }
            case 2: {

                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    // Every tap builds a new adapter and a new spinner, backed by the activity's
                    // timeDataList, and the activity itself receives item selections.
                    AlbumsAdapter albumAdapter = new AlbumsAdapter(((BatteryHeathUI) MHealthUiClickListener.activity).timeDataList);
                    AlbumsSpinner albumSpinner = new AlbumsSpinner((BatteryHeathUI) MHealthUiClickListener.activity);
                    albumSpinner.setAdapter(albumAdapter);
                    albumSpinner.setOnItemSelectedListener((BatteryHeathUI) MHealthUiClickListener.activity);
                    // The popup is anchored to container, reached through the activity's own data
                    // binding; that binding must be a BatteryHealthBaseBinding or this cast
                    // throws.
                    albumSpinner.setPopupAnchorView(((BatteryHealthBaseBinding) ((BatteryHeathUI) MHealthUiClickListener.activity).getDataBinding()).container);

                }
                break;
            }
            case 3: {

                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    // Each detail case starts its screen with an explicit Intent from the
                    // activity. Cases 3 to 6 differ only in the target class.
                    Context context = (BatteryHeathUI) MHealthUiClickListener.activity;
                    context.startActivity(new Intent(context, LevelDetailUI.class));
                }
                break;
            }
            case 4: {

                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    Context context = (BatteryHeathUI) MHealthUiClickListener.activity;
                    context.startActivity(new Intent(context, VoltageDetailUI.class));
                }
                break;
            }
            case 5: {

                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    Context context = (BatteryHeathUI) MHealthUiClickListener.activity;
                    context.startActivity(new Intent(context, CurrentDetailUI.class));
                }
                break;
            }
            case 6: {

                HealthUiHolder MHealthUiClickListener = uiRef;
                if (MHealthUiClickListener != null) {

                    Context context = (BatteryHeathUI) MHealthUiClickListener.activity;
                    context.startActivity(new Intent(context, TemperatureDetailUI.class));
                }
                break;
            }
            default:
                break;
        }
    }
}
