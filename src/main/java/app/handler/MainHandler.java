package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainHandler {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        // reads the shared linear interpolator so its holder is initialised
        LinearInterpolator interpolator = y2.a_2.a;
        // The handler is built on the main looper during class initialisation and is not kept.
        new Handler(Looper.getMainLooper(), new MessageCallback());
    }

}
