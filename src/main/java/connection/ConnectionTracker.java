/*
 * Process-wide singleton that binds and unbinds Android services and records the ServiceConnection
 * objects it bound. A bind is refused when the target package is stopped. Otherwise the connection
 * is registered, then bound through f_2.d on API 29 and above when an executor is given, or
 * through Context.bindService otherwise. The registration is removed again when the bind returns
 * false or throws. Connections that are instances of P_2 skip the registry in both bind and
 * unbind. Unbinding swallows the argument, state and missing-element exceptions the platform can
 * raise.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.P_2;
import com.google.android.gms.internal.ads.f_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrapper.PackageManagerWrapper;

import checks.AppStoreOpener;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    /**
     * Volatile, so the unlocked first check never sees a half-built instance.
     */
    public static volatile ConnectionTracker instance;
    /**
     * Each entry maps a connection to itself; lookups go through equals.
     */
    public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();

    /**
     * Double-checked locking creates one instance. AppStoreOpener.ensureInitialized runs on every
     * call, not only the first.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {synchronized (lock) {
            if (instance == null) {
                instance = new ConnectionTracker();
            }
        }
        }ConnectionTracker tracker = instance;
        AppStoreOpener.ensureInitialized(tracker);
        return tracker;
    }

    /**
     * Returns false when the target package is stopped or binding fails; an exception from binding
     * is rethrown after the registration is undone.
     */
    public final boolean bindService(final Context context,
                                     final String caller,
                                     Intent intent,
                                     final ServiceConnection serviceConnection,
                                     final int flags,
                                     Executor executor) {
        ComponentName component = intent.getComponent();
        // An intent without a component has no package name, so the stopped-package check is
        // skipped.
        String packageName = component != null ? component.getPackageName() : null;

        checkStopped:
        {
            if (packageName != null) {
                boolean isPlayServices = "com.google.android.gms".equals(packageName);

                try {
                    // A package that cannot be found does not block the bind; the labelled break
                    // below falls through to binding.
                    int packageFlags = PackageManagerWrapper.getInstance(context).getApplicationInfo(0, packageName).flags;

                    // ApplicationInfo.FLAG_STOPPED
                    boolean isInHaltedApp = (packageFlags & 2097152) != 0;
                    if (isInHaltedApp) {
                        Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    break checkStopped;
                }
            }
        }

        boolean bindResult;
        if (!(serviceConnection instanceof P_2)) {
            ConcurrentHashMap connections = this.boundConnections;

            // putIfAbsent returns the connection already stored under an equal key. The warning
            // fires only when that is a different object, so binding the same object twice is
            // silent.
            ServiceConnection previous = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
            if (previous != null && serviceConnection != previous) {

                // warn when another connection is already registered under the same key
                String warn = String.format(
                        "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                        serviceConnection, caller, intent.getAction());
                Log.w("ConnectionTracker", warn);
            }

            if (executor == null) executor = null;
            try {
                bindResult = Build.VERSION.SDK_INT >= 29 && executor != null
                        ? f_2.d(flags, context,intent,serviceConnection,executor)
                        : context.bindService(intent, serviceConnection, flags);
            } catch (Throwable e) {
                // undo the registration when binding throws
                connections.remove(serviceConnection, serviceConnection);
                throw e;
            }

            // Removing the failed registration means a later unbind of this connection goes
            // straight to the platform.
            if (!bindResult) {
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            if (executor == null) executor = null;
            bindResult = Build.VERSION.SDK_INT >= 29 && executor != null
                    ? f_2.d(flags,
                            context,
                            intent,
                            serviceConnection,
                            executor)
                    : context.bindService(intent, serviceConnection, flags);
        }

        return bindResult;
    }

    /**
     * A registered connection is unbound through the object stored for it, which can be an earlier
     * equal connection rather than the argument. Anything else is passed straight to
     * Context.unbindService.
     */
    public final void unbindService(final Context context, final ServiceConnection connection) {
        if (!(connection instanceof P_2) && this.boundConnections.containsKey(connection)) {
            try {ServiceConnection serviceConnection = (ServiceConnection)
                    this.boundConnections.get(connection);
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException|IllegalStateException|NoSuchElementException ignored) {
                }
            } finally {
                // Runs even if unbinding throws something not caught above, so the entry never
                // outlives the attempt.
                this.boundConnections.remove(connection);
            }
            return;
        }

        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException|IllegalStateException|NoSuchElementException ignored) {
        }

    }
}
