/*
 * Handles an AppUpdateInfo result. When its availability code equals 2, it starts an update flow
 * on the given activity, trying update type 1 first and type 0 only when type 1 is not allowed;
 * otherwise it does nothing.
 */
package hb.online.battery.manager.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions

class UpdateCheckCallback(
    private val appUpdateManager: AppUpdateManager,
    private val activity: Activity,
    private val installListener: InstallCompletionListener
) : Function1<AppUpdateInfo, Unit> {

    override fun invoke(updateInfo: AppUpdateInfo) {
        if (updateInfo.updateAvailability() == 2) {
            if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                appUpdateManager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(1))
            } else if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                // Only the type 0 path registers the install listener, and it does so before its
                // flow starts.
                appUpdateManager.registerListener(installListener)
                appUpdateManager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(0))
            }
        }
    }
}
