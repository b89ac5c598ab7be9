/*
 * Starts an in-app update check for an activity. It builds an update manager, requests the update
 * info asynchronously, and hands a successful result to UpdateCheckCallback. The callback also
 * gets a listener that finishes the installed update. If the query fails, no listener runs.
 */
package hb.online.battery.manager.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.gms.tasks.Task;

public abstract class UpdateChecker {
    public static void checkUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        InstallCompletionListener listener = new InstallCompletionListener(appUpdateManager);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(appUpdateManager, activity, listener);
        task.addOnSuccessListener(updateCheckCallback::invoke);
    }
}
