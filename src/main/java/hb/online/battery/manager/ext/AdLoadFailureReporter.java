package hb.online.battery.manager.ext;

import crash.CrashReportTask;

import ads.AdListener;
import ads.LoadAdError;

import tasks.TaskWrapper;

import support.TaskQueue;

import app.arch.DimenUtil;

import com.google.firebase.crashlytics.internal.common.a_2;

/**
 * 广告监听器
 */
public final class AdLoadFailureReporter extends AdListener {

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        // The error is wrapped, not thrown. The failing thread and the time are captured here,
        // before the task is queued, so the report shows when the failure happened and not when
        // the queue ran.
        RuntimeException exception = new RuntimeException("ads load exception : " + loadAdError);
        a_2 controller = DimenUtil.getInstance().a.g;
        Thread thread = Thread.currentThread();
        long currentTimeMillis = System.currentTimeMillis();
        CrashReportTask reportTask = new CrashReportTask(controller, currentTimeMillis, exception, thread);
        TaskQueue queue = controller.e;
        queue.submit(new TaskWrapper(queue, reportTask, 6));
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
