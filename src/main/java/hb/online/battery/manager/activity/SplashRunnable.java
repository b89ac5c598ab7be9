/*
 * Deferred work for SplashActivity, chosen by mode. Mode 0 leaves the splash screen for
 * HomeActivity. Any other mode installs the process-wide crash handler and then starts the Mobile
 * Ads SDK, passing the activity as its completion listener.
 */
package hb.online.battery.manager.activity;




import android.content.Intent;

import app.arch.DimenUtil;

import com.google.android.gms.ads.MobileAds;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import app.util.CrashReportingHandler;

public final class SplashRunnable implements Runnable
{
    public final int mode;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final SplashActivity activity = this.activity;
        switch (mode)
        {
            case 0: {
                // Sets the flag on the activity, then drops every callback and message still
                // queued on its handler, because a null token matches them all.
                activity.homeLaunched = true;
                activity.handler.removeCallbacksAndMessages(null);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                // Zero resource ids turn off both the enter and the exit animation.
                activity.overridePendingTransition(0, 0);
                activity.finish();

                break;
            }
            default: {
                Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler());

                try
                {
                    MobileAds.initialize(activity, activity);
                }
                catch (Throwable e)
                {
                    // Hand the failure to Crashlytics on its background worker
                    // Failure time is taken when the error is caught and goes into the report with
                    // the thread.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }
}
