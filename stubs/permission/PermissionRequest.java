// Stand-in for the runtime-permission request library the app was built with (not served): hands on to the activity-result API.
package permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions for an activity: set activity, name the permissions, then request.
 * The ask goes through the activity-result API (the system dialog, or an answer at once when all
 * are already granted); the callback hears the granted ones, if any.
 */
public final class PermissionRequest {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public ComponentActivity activity;
    private String[] permissions = new String[0];

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        String[] asked = permissions;
        // Registered without a lifecycle, so it may be asked at any time, and unregistered once
        // answered.
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("permission_request_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.get(0).unregister();
                    List<String> granted = new ArrayList<>();
                    for (String permission : asked) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, granted.size() == asked.length);
                    }
                }));
        launcher.get(0).launch(asked);
    }
}
