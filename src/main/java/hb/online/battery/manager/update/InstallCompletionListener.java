package hb.online.battery.manager.update;

import logging.Logger;

import android.util.Log;

import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.zza;

import appupdate.AppUpdateManager;
import appupdate.AppUpdateManagerImpl;
import appupdate.InstallTask;
import appupdate.PlayCoreController;

import binding.InstallService;

import install.InstallStateUpdatedListener;

import tasks.TaskCompletionSource;

import taskutil.Tasks;

/**
 * Listens for install state changes; only state 11 acts, and the listener then removes itself so
 * the follow-up request is sent at most once.
 */
public final class InstallCompletionListener implements InstallStateUpdatedListener {
  public final AppUpdateManager appUpdateManager;

  public InstallCompletionListener(AppUpdateManager appUpdateManager) {
    this.appUpdateManager = appUpdateManager;
  }

  @Override
  public final void onStateUpdate(zza state) {
    // Every other state value is ignored and the listener stays registered.
    if (state.a == 11) {
        AppUpdateManagerImpl impl = (AppUpdateManagerImpl)appUpdateManager;
        // Unregistering holds the manager's own lock, so it is serialized with other code that
        // locks the manager.
        synchronized (impl) {
            impl.listenerRegistry.unregisterListener(this);
        }
        // Casts assume the manager passed in is always an AppUpdateManagerImpl; any other type
        // throws ClassCastException.
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) appUpdateManager;
        String packageName = manager.context.getPackageName();
        PlayCoreController controller = manager.controller;
        InstallService service = controller.service;
        if (service == null) {
            // no service connection: report the error and fail the request
            Object[] args = {-9};
            Logger logger = PlayCoreController.logger;
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", Logger.format(logger.tag, "onError(%d)", args));
            }
            Tasks.forException(new InstallException(-9));
        } else {
            Object[] args = {packageName};
            PlayCoreController.logger.log("completeUpdate(%s)", args);
            TaskCompletionSource source = new TaskCompletionSource();
            // The same completion source is given to both tasks, so the wrapped and inner task
            // finish one task.
            InstallTask request = new InstallTask(controller, source, source, packageName, 1);
            InstallTask wrapped = new InstallTask(service, source, source, request, 2);
            service.getHandler().post(wrapped);
        }
    }
  }
}
