/*
 * Holds the accent colors, each parsed once from a hex string into a packed ARGB int. It also
 * holds the string keys naming the theme-change and language-change events.
 */
package app.util;

import android.graphics.Color;

public abstract class ThemeColors {
    /**
     * A six-digit #RRGGBB string parses with full alpha.
     */
    public static final int red = Color.parseColor("#FF453A");
    public static final int purple = Color.parseColor("#BF5AF2");
    public static final int blue = Color.parseColor("#0A84FF");
    public static final int green = Color.parseColor("#30D158");
    public static final int orange = Color.parseColor("#FF9F0A");
    public static final int indigo = Color.parseColor("#5E5CE6");

    public static final String themeChangeEvent = "live_data_change_theme_event";
    public static final String languageChangeEvent = "live_data_change_language_event";
}
