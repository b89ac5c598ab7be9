// Stand-in for the runtime-permission request library the app was built with (not served): hands on to the activity-result API.
package permission;

import java.util.List;

/**
 * Hears the answer to a PermissionRequest: the permissions the user (or the system) granted, and
 * whether that was all of the ones asked for.
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);
}
