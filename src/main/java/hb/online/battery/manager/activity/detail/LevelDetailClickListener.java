/*
 * Maps a click on a LevelDetailUI view to an action chosen by the code passed at construction: 0
 * calls finish(), 1 calls showAlbumsSpinner(), and every other code calls showPermissionDialog().
 */
package hb.online.battery.manager.activity.detail;

import android.view.View;


public final class LevelDetailClickListener implements View.OnClickListener {
    /**
     * Final, so one instance never switches between actions.
     */
    public final int action;
    public final LevelDetailUI detailUI;

    public LevelDetailClickListener(LevelDetailUI detailUI, int action) {
        this.action = action;
        this.detailUI = detailUI;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultindex = LevelDetailUI.initialIndex;
                this.detailUI.finish();
                return;
            case 1:
                int defaultindex2 = LevelDetailUI.initialIndex;
                this.detailUI.showAlbumsSpinner();
                return;
            default:
                int defaultindex3 = LevelDetailUI.initialIndex;
                this.detailUI.showPermissionDialog();
                return;
        }
    }
}
