package overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for the overlay permission (display over other apps): opens the system screen where the
 * user allows it for this app. Below API 23 the permission is granted at install, so nothing opens.
 */
public final class OverlayFunction {
    private final Activity activity;
    /** The activity, for the callers' Settings.canDrawOverlays checks. */
    public final Context context;

    /** Every caller passes kind 3; the permission screen does not depend on it. */
    public OverlayFunction(Activity activity, int kind) {
        this.activity = activity;
        this.context = activity;
    }

    public void start() {
        requestOverlayPermission();
    }

    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
