/*
 * Drives the launcher activity under Robolectric and checks both of its exits. In a full run it
 * installs a CrashReportingHandler, starts HomeActivity and finishes itself. In an early leave it
 * must start nothing. Both tests mix main-looper idling with real sleeps, because the set-up work
 * runs on a background thread that posts back to the main looper.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.util.CrashReportingHandler;
import hb.online.battery.manager.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher screen: logo animation, crash handler, ad set-up, then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit captures this when it creates the test instance, which it does once per test, so
     * restoreHandler puts back whatever handler was the default before SplashActivity replaced it.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void splashSetsUpAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View logo = splash.findViewById(R.id.id_big_logo);

        // The set-up thread installs the crash handler and starts the ads; the home screen opens
        // when they report (at the latest after 3 s), and the logo has shrunk away by then.
        for (int i = 0; i < 35; i++) {
            // 35 rounds of 100 ms of looper time add up to 3.5 s, past the 3 s ceiling, while each
            // 20 ms real sleep lets the background thread make progress and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportingHandler);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Besides finishing, the activity must have set its own homeLaunched flag.
        assertTrue(splash.homeLaunched);
        assertEquals(View.GONE, logo.getVisibility());
    }

    @Test
    public void leavingTheSplashScreenEarlyOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // the user goes back before the 3 s pass and before the ads' report is handled
        Thread.sleep(300);
        // The 300 ms real sleep above lets the set-up thread start first, so finishing here tests
        // a leave while its report is still pending.
        controller.get().finish();
        controller.pause().stop().destroy();
        // Four seconds of looper time runs out any delayed post, including the 3 s fallback, so a
        // null next activity shows the destroyed splash screen launched nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
