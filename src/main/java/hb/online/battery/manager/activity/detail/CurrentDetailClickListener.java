/*
 * Routes a click to one of three CurrentDetailUI actions picked by the code given at construction:
 * 0 calls finish(), 1 calls showAlbumsSpinner(), and any other code falls to
 * showPermissionDialog().
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;


public final class CurrentDetailClickListener implements View.OnClickListener {
    /**
     * Final, so the branch taken is the same for every click on the view this listener is attached
     * to.
     */
    public final int action;
    public final CurrentDetailUI detailUI;

    public CurrentDetailClickListener(CurrentDetailUI detailUI, int action) {
        this.action = action;
        this.detailUI = detailUI;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultindex = CurrentDetailUI.initialIndex;
                this.detailUI.finish();
                return;
            case 1:
                int defaultindex2 = CurrentDetailUI.initialIndex;
                this.detailUI.showAlbumsSpinner();
                return;
            default:
                int defaultindex3 = CurrentDetailUI.initialIndex;
                this.detailUI.showPermissionDialog();
                return;
        }
    }
}
