package store

import android.os.Build

/**
 * The app's helpers around the store and the system: store pages, dark mode, battery capacity.
 */
object AppStoreOpener {
    /** The app offers its own light/dark theme choice from Android 10 on. */
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= 29
}
