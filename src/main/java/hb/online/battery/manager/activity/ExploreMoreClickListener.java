/*
 * Handles the explore-more screen's clicks: action 0 closes it, and any other code opens the app
 * store page for one fixed package name through AppStoreOpener.
 */
package hb.online.battery.manager.activity;

import android.view.View;

import store.AppStoreOpener;

public final class ExploreMoreClickListener implements View.OnClickListener {
    public final int action;
    public final ExploreMoreApp activity;

    public ExploreMoreClickListener(ExploreMoreApp activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                this.activity.finish();
                break;
            default:
                AppStoreOpener.openAppInStore(this.activity, "com.example.pdfviewer");
                break;
        }
    }
}
