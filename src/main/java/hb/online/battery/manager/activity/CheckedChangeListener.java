/*
 * Reacts to switch or checkbox toggles by type code; for codes 0 to 5 it tells the notification
 * customisation screen that its options changed, and the new checked state b is never used.
 */
package hb.online.battery.manager.activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;



public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Held as KeyEvent.Callback, which every Activity implements; the cast in each case throws
     * ClassCastException if the target is not a NotificationCustomActivity.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Types 0 to 5 need a NotificationCustomActivity target and all call onOptionsChanged. Any
        // other type does nothing.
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
        }
    }
}
