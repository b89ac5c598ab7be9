package launcher;

import android.app.Activity;
import android.content.Intent;

import hb.online.battery.manager.activity.AppDetailActivity;

/**
 * Opens one app's usage detail (AppDetailActivity) with its name and package.
 */
public final class AppDetailLauncher {
    private AppDetailLauncher() {
    }

    /** Starts nothing when the fragment has no activity. */
    public static void start(Activity activity, String appName, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("extra_app_name", appName);
        intent.putExtra("extra_package_name", packageName);
        activity.startActivity(intent);
    }
}
