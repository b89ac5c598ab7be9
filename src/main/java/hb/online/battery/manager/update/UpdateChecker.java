package hb.online.battery.manager.update;

import component.Builder;

import callbacks.RefreshListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.install.InstallException;

import modules.ContextModule;

import app.battery.db.BatteryDao;

import appupdate.AppUpdateManager;
import appupdate.AppUpdateManagerImpl;
import appupdate.ColorResolver;
import appupdate.InstallTask;
import appupdate.PlayCoreController;

import binding.InstallService;
import binding.InstanceProvider;

import logging.Logger;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import taskutil.Tasks;

public abstract class UpdateChecker {
    /**
     * Must run with a live activity; the success callback gets it, the manager and a completion
     * listener.
     */
    public static void checkUpdate(Activity activity) {
        BatteryDao component;
        // lazily build the shared component once
        synchronized (ColorResolver.class) {
            if (ColorResolver.component == null) {
                Builder builder = new Builder(0);
                Context applicationContext = activity.getApplicationContext();
                // Prefers the application context and falls back to the activity only when that is
                // null.
                builder.contextModule = new ContextModule(applicationContext == null ? activity
                        : applicationContext, 2);
                ColorResolver.component = builder.build();
            }
            component = ColorResolver.component;
        }
        // Assumes the provider returns an AppUpdateManagerImpl; the later cast fails otherwise.
        AppUpdateManager appUpdateManager = (AppUpdateManager) ((InstanceProvider) component.appUpdateManagerProvider).get();
        // Built before the request is sent so the success callback can register it for later
        // install updates.
        InstallCompletionListener listener = new InstallCompletionListener(appUpdateManager);
        AppUpdateManagerImpl appUpdateManagerImpl = (AppUpdateManagerImpl) appUpdateManager;
        String packageName = appUpdateManagerImpl.context.getPackageName();
        PlayCoreController controller = appUpdateManagerImpl.controller;
        InstallService service = controller.service;
        Task task;
        if (service == null) {
            // no service connection: report the error and return a failed task
            Object[] args = {-9};
            Logger logger = PlayCoreController.logger;
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", Logger.format(logger.tag, "onError(%d)", args));
            }
            task = Tasks.forException(new InstallException(-9));
        } else {
            Object[] args = {packageName};
            PlayCoreController.logger.log("requestUpdateInfo(%s)", args);
            TaskCompletionSource source = new TaskCompletionSource();
            InstallTask request = new InstallTask(controller, source, packageName, source);
            InstallTask wrapped = new InstallTask(service, source, source, request, 2);
            service.getHandler().post(wrapped);
            // Returned task stays pending until the posted request completes the shared source.
            task = source.task;
        }
        UpdateManager$checkUpdate$1 updateManager$checkUpdate$1 = new UpdateManager$checkUpdate$1(appUpdateManager, activity, listener);
        // Only success is observed; a failed task, including the no-service case, triggers nothing
        // further.
        task.addOnSuccessListener(TaskExecutors.DEFAULT, new RefreshListener(updateManager$checkUpdate$1, 23));
    }
}
