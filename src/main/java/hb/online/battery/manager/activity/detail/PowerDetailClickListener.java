/*
 * Sends a click on a PowerDetailUI view to one of three actions chosen by the constructor's code:
 * 0 calls finish(), 1 calls showAlbumsSpinner(), and all other codes call showPermissionDialog().
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;


public final class PowerDetailClickListener implements View.OnClickListener {
    /**
     * Final, so each instance performs a single fixed action.
     */
    public final int action;
    public final PowerDetailUI detailUI;

    public PowerDetailClickListener(PowerDetailUI detailUI, int action) {
        this.action = action;
        this.detailUI = detailUI;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultindex = PowerDetailUI.initialIndex;
                this.detailUI.finish();
                return;
            case 1:
                int defaultindex2 = PowerDetailUI.initialIndex;
                this.detailUI.showAlbumsSpinner();
                return;
            default:
                int defaultindex3 = PowerDetailUI.initialIndex;
                this.detailUI.showPermissionDialog();
                return;
        }
    }
}
