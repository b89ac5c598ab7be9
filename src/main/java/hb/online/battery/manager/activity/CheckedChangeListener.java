package hb.online.battery.manager.activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import checkable.CheckedStateListener;
import chipgroup.GroupCheckedStateListener;
import selection.ChipSelectionGroup;

import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Types 0 to 5 need a NotificationCustomActivity target and all call onOptionsChanged. Any
        // other type needs a Chip, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            case 1:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            case 2:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            case 3:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            case 4:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            case 5:
                ((NotificationCustomActivity) this.target).onOptionsChanged();
                break;
            default: {
                // The chip's group is updated first, then the chip's own listener is called, so
                // that listener sees the group state already changed.
                Chip chip = (Chip) this.target;
                CheckedStateListener internalListener = chip.H;
                if (internalListener != null) {
                    GroupCheckedStateListener groupListener = (GroupCheckedStateListener) internalListener;
                    ChipSelectionGroup group = (ChipSelectionGroup) groupListener.group;
                    // dispatchCheckedChanged runs only when check or uncheck returns true. Uncheck
                    // also receives the group's selectionRequired.
                    if (b ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        ((ChipSelectionGroup) groupListener.group).dispatchCheckedChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener listener = chip.G;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, b);
                }
                break;
            }
        }
    }
}
