/*
 * Dispatches a click on a CPUDetailUI view by the action code fixed at construction: 0 calls
 * finish(), 1 calls showAlbumsSpinner(), and every other code calls showPermissionDialog().
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;


public final class CpuDetailClickListener implements View.OnClickListener {
    /**
     * Set once by the creator and final, so a given instance always triggers the same action.
     */
    public final int action;
    public final CPUDetailUI detailUI;

    public CpuDetailClickListener(CPUDetailUI detailUI, int action) {
        this.action = action;
        this.detailUI = detailUI;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultindex = CPUDetailUI.initialIndex;
                this.detailUI.finish();
                return;
            case 1:
                int defaultindex2 = CPUDetailUI.initialIndex;
                this.detailUI.showAlbumsSpinner();
                return;
            default:
                int defaultindex3 = CPUDetailUI.initialIndex;
                this.detailUI.showPermissionDialog();
                return;
        }
    }
}
