package store

import android.content.Context
import android.content.res.Configuration
import android.os.Build

/**
 * The app's helpers around the store and the system: store pages, dark mode, battery capacity.
 */
object AppStoreOpener {
    /** The app offers its own light/dark theme choice from Android 10 on. */
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= 29

    @JvmStatic
    fun isThemeEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun isSupported(): Boolean = isEnabled()

    /** Whether the system (not the app's own choice) is in dark mode. */
    @JvmStatic
    fun checkSystemIsDarkMode(context: Context): Boolean =
        (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
