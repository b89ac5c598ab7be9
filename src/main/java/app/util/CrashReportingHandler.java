/*
 * Handles uncaught exceptions by folding the thread name and full stack trace into the message of
 * a new RuntimeException. That exception is then recorded with FirebaseCrashlytics.
 */
package app.util;

import app.arch.DimenUtil;

import com.google.firebase.crashlytics.FirebaseCrashlytics;



import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException (Thread t, Throwable e) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        // The original trace is copied into the message as text, so the recorded report carries it
        // together with the failing thread's name.
        e = new RuntimeException(
                "Thread: " + t.getName() + " Exception: " + writer.getBuffer());
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
