/*
 * LOCALE_CHANGED reuses ThemeColors.languageChangeEvent, so posting or observing under either name
 * uses one key.
 */
package common;

import app.util.ThemeColors;

/**
 * Keys of the app's event bus (LiveDataBus).
 */
public final class BusKeys {
    /**
     * The app language changed; every open BaseActivity observes this key and recreates.
     */
    public static final String LOCALE_CHANGED = ThemeColors.languageChangeEvent;

    private BusKeys() {
    }
}
