/*
 * Builds threads under one of three naming schemes, chosen by which constructor ran and recorded
 * in priority. Scheme 0 numbers disk I/O threads from 0. Scheme 1 numbers AdWorker threads from 1.
 * Any other value takes a caller-given name plus an AtomicLong counter and wraps the runnable in
 * RunnableWrapper.
 */
package app.arch;

import app.crash.RunnableWrapper;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    //
    // implementation of ThreadFactory interface with prefixed names
    //

    public final Object prefix;
    /**
     * This is typed Serializable so it can hold either an AtomicInteger counter or, for the
     * String/AtomicLong constructor, the name text itself.
     */
    public final Serializable counter;
    public final int priority;

    public NamedThreadFactory(final String prefix) {
        priority = 1;
        this.prefix = prefix;
        counter = new AtomicInteger(1);
    }

    /**
     * Here the name text is stored in counter and the AtomicLong in prefix, the reverse of what
     * the field names suggest; newThread's default branch casts them the same way round.
     */
    public NamedThreadFactory(final String s, final AtomicLong prefix) {
        priority = 2;
        counter = s;
        this.prefix = prefix;
    }

    public NamedThreadFactory(final DefaultTaskExecutor prefix) {
        priority = 0;
        this.prefix = prefix;
        counter = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final int priority = this.priority;
        final Object prefix = this.prefix;
        final Serializable counter = this.counter;
        // Each branch casts prefix and counter to the types its constructor stored, so priority
        // and the field contents must stay paired or the casts throw ClassCastException.
        switch (priority) {
            default: {
                // Only this scheme goes through Executors.defaultThreadFactory and wraps the
                // runnable in RunnableWrapper; the other two construct a Thread directly.
                final Thread thread =
                        Executors.defaultThreadFactory().newThread(new RunnableWrapper(runnable));
                // For example, the text "worker-" with the AtomicLong at 3 names the thread
                // "worker-3" and leaves the counter at 4.
                thread.setName((String)counter + ((AtomicLong)prefix).getAndIncrement());
                return thread;
            }
            case 1: {
                // The counter starts at 1, so a prefix of "x" yields "AdWorker(x) #1", then "#2",
                // and so on.
                final int andIncrement = ((AtomicInteger)counter).getAndIncrement();
                final StringBuilder sb = new StringBuilder();
                sb.append("AdWorker(");
                sb.append((String)prefix);
                sb.append(") #");
                sb.append(andIncrement);
                return new Thread(runnable, sb.toString());
            }
            case 0: {
                final Thread thread2 = new Thread(runnable);
                // The counter starts at 0, so the four pool threads become arch_disk_io_0 through
                // arch_disk_io_3.
                thread2.setName("arch_disk_io_" + ((AtomicInteger)counter).getAndIncrement());
                return thread2;
            }
        }
    }
}
