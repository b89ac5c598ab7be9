package app.util;

import app.arch.DimenUtil;

import app.crash.CrashReportTask;

import app.task.TaskQueue;

import app.work.TaskWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException (Thread t, Throwable e) {
        // The thread name and full stack trace go into one message, so the report keeps them
        // although a new exception replaces the original.
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        e = new RuntimeException(
                "Thread: " + t.getName() + " Exception: " + writer.getBuffer());
        final com.google.firebase.crashlytics.internal.common.a_2 reporter =
                DimenUtil.getInstance().a.g;
        final Thread currentThread = Thread.currentThread();
        final CrashReportTask crashReportTask =
                new CrashReportTask(reporter, System.currentTimeMillis(), e, currentThread);
        final TaskQueue taskQueue = reporter.e;
        // The report is queued on the reporter's own task queue, not written on the crashing
        // thread.
        taskQueue.submit(new TaskWrapper(taskQueue, crashReportTask, 6));
    }
}
