/*
 * Keeps one lazily created process-wide instance that owns a DefaultTaskExecutor. It checks
 * whether the caller is on the main thread and posts runnables there through a main-looper
 * handler. That handler is built on the first post and reused afterwards.
 */
package app.arch;

import android.os.Looper;

public final class ArchTaskExecutor extends DimenUtil {
    public static final ExecutorFactory sFactory = new ExecutorFactory(1);
    public static volatile ArchTaskExecutor sInstance;

    public final DefaultTaskExecutor defaultTaskExecutor;

    public ArchTaskExecutor() {
        defaultTaskExecutor = new DefaultTaskExecutor();
    }

    /**
     * This is double-checked locking: the unsynchronized read serves the common case, and the
     * second check inside the lock stops two racing threads from each creating an instance;
     * sInstance is volatile so a published instance is seen fully built.
     */
    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }

        return sInstance;
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(final Runnable runnable) {
        final DefaultTaskExecutor instance = defaultTaskExecutor;
        // The handler is created on first use under the executor's lock, and it is checked again
        // inside the lock so racing posters share one handler instead of each building its own.
        if (instance.mainHandler == null) {
            synchronized (instance.lock) {
                if (instance.mainHandler == null) {
                    instance.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        instance.mainHandler.post(runnable);
    }
}
