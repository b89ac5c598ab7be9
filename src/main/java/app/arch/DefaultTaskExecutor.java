/*
 * Holds a fixed pool of four disk I/O threads named by NamedThreadFactory. It also holds the
 * main-thread handler slot and the lock that ArchTaskExecutor uses to fill that slot lazily.
 * createHandler builds the handler differently depending on the platform API level.
 */
package app.arch;

import app.handler.HandlerFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends DimenUtil {
    /**
     * This field is volatile so the unlocked null check in ArchTaskExecutor.postToMainThread sees
     * a handler only after it is fully assigned.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService diskIO;

    public DefaultTaskExecutor() {
        diskIO = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
    }

    /**
     * On API 28 and up this delegates to HandlerFactory.create; below that it calls the hidden
     * constructor with the boolean set to true, and any reflection failure drops through to a
     * plain Handler.
     */
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerFactory.create(looper);
        }
        // Below API 28 the (Looper, Callback, boolean) constructor is looked up by reflection
        try {
            return (Handler)Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE)
                    .newInstance(looper, null, true);
        } catch (NoSuchMethodException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ex) {
        }
        // This fallback is reached only when the reflective lookup or call throws one of the
        // caught exceptions.
        return new Handler(looper);
    }
}
