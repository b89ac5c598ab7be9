/*
 * Waits for an install state whose status code is 11. It then detaches itself from the update
 * manager and asks the manager to complete the update.
 */
package hb.online.battery.manager.update;

import com.google.android.play.core.install.InstallState;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallCompletionListener implements InstallStateUpdatedListener {
  public final AppUpdateManager appUpdateManager;

  public InstallCompletionListener(AppUpdateManager appUpdateManager) {
    this.appUpdateManager = appUpdateManager;
  }

  @Override
  public final void onStateUpdate(InstallState state) {
    if (state.installStatus() == 11) {
        // Unregistering before completing stops this listener from reacting again to later state
        // updates.
        appUpdateManager.unregisterListener(this);
        appUpdateManager.completeUpdate();
    }
  }
}
