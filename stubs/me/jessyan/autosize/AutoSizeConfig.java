// Stand-in for AutoSize (me.jessyan.autosize, not served): the screen size in pixels and the
// options the app sets.
package me.jessyan.autosize;

import android.app.Application;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int screenWidth;
    private int screenHeight;
    private float fontScale = 1f;
    private boolean customFragment;
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // No manifest design size is read, so only CustomAdapt screens can be scaled.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Read once; AutoSize also updates it when the system font scale changes.
        fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    float getFontScale() {
        return fontScale;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }
}
