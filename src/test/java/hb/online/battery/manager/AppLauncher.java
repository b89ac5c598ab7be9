/*
 * Runs the whole app under Robolectric as a JUnit test, which main can also start. It sets up a
 * fake device battery, then follows the launcher intent and each activity that every started
 * screen starts in turn. At the end it prints the visible texts of the final screen and of any
 * showing dialog, and saves PNGs of them. start settles each screen by advancing the main looper's
 * clock, and show reads the last activity's window.
 */
package hb.online.battery.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application, the launcher
 * activity the manifest declares, then each activity it starts. Prints what the screen shows and
 * writes a PNG of the window to target/screenshots/. Not a test of the suite (surefire's includes
 * skip the name):
 *   mvn -o -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        // Running the class through JUnitCore gives it the Robolectric runner's environment even
        // when main starts it.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with status 0 only when every test passed, so a script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The libraries' start-up provider, which aapt1 does not merge into the manifest and
        // Robolectric does not start by itself.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        // The battery is set before the first activity starts, so any reading taken at start-up
        // sees it.
        batteryOfTheDevice(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity that the previous one started is popped and started in turn. The loop ends
        // when a screen starts nothing, and activity then holds the last screen.
        while (intent != null) {
            activity = start(intent);
            intent = shadowOf(app).getNextStartedActivity();
        }
        show(activity);
    }

    /**
     * The system's part of the battery: its properties in BatteryManager and the sticky
     * ACTION_BATTERY_CHANGED broadcast, which Robolectric does not send by itself. A phone at 57 %,
     * charging over USB.
     */
    private static void batteryOfTheDevice(Application app) {
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // 850 000 µA is the 850 mA printed below; the broadcast's 4123 mV and 312 tenths of a
        // degree give 4.123 V and 31.2 °C.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 850_000);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_280_000);
        shadowOf(batteryManager).setIsCharging(true);
        // The broadcast is sticky, so receivers registered later still get it as the current
        // battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        System.out.println("battery: 57 %, charging over USB, 4.123 V, 31.2 °C, 850 mA");
    }

    /** Starts the activity an intent names and lets its screen settle (the splash waits 3 s). */
    private static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component, so the intent has to be explicit.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Background work (ad set-up, battery readings) hands its results to the main thread.
        for (int i = 0; i < 35; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return controller.get();
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return null or a dialog that is already dismissed; only a showing
        // dialog is printed and captured.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
            screenshot(dialog.getWindow().getDecorView(), "dialog.png");
        }
        screenshot(root, "screen.png");
    }

    private static void printTexts(View view, String indent) {
        // Hidden views and everything under them are skipped, so only what is on screen gets
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every text is printed at the same indent, in tree order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View root, String name) throws Exception {
        // The bitmap takes the view's laid-out size, and the NATIVE graphics mode makes draw
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name);
        // Creates target/screenshots when it is missing; the path is relative to the working
        // directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("png: " + out.getAbsolutePath());
    }
}
