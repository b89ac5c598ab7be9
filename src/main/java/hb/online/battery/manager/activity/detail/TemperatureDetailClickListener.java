/*
 * Dispatches a click on a TemperatureDetailUI view by the code set at construction: 0 calls
 * finish(), 1 calls showAlbumsSpinner(), and any other code calls showPermissionDialog().
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;


public final class TemperatureDetailClickListener implements View.OnClickListener {
    /**
     * TemperatureDetailUI.setupExtra passes 0, 1 and 2, so code 2 has no case of its own and
     * reaches the default branch.
     */
    public final int action;
    public final TemperatureDetailUI detailUI;

    public TemperatureDetailClickListener(TemperatureDetailUI detailUI, int action) {
        this.action = action;
        this.detailUI = detailUI;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultindex = TemperatureDetailUI.initialIndex;
                this.detailUI.finish();
                return;
            case 1:
                int defaultindex2 = TemperatureDetailUI.initialIndex;
                this.detailUI.showAlbumsSpinner();
                return;
            default:
                int defaultindex3 = TemperatureDetailUI.initialIndex;
                this.detailUI.showPermissionDialog();
                return;
        }
    }
}
