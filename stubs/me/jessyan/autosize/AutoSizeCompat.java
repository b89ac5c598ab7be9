// Stand-in for AutoSize (me.jessyan.autosize, not served): sets a Resources' density so that the
// screen's width (or height) spans the given number of dp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screenSize <= 0 || sizeInDp <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        // Only these three DisplayMetrics fields change; AutoSize also updates the Configuration's
        // screenWidthDp and screenHeightDp.
        metrics.scaledDensity = density * config.getFontScale();
    }
}
