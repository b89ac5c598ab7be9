/*
 * Holds a shared scheduled executor with a core pool of four threads for delayed and periodic
 * tasks.
 */
package app.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class SchedulerHolder {
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);
}
