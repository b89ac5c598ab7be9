package store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.BatteryManager
import android.net.Uri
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

    /** Whether this context (an activity with the app's own theme choice applied) shows the dark theme. */
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * The battery's design capacity in mAh, from the system power profile; where that is not
     * readable, estimated from the charge counter (µAh) and the level. 0 when neither is known.
     */
    @JvmStatic
    fun getBatteryCapacity(context: Context): Int {
        try {
            val profile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java).newInstance(context)
            val capacity = profile.javaClass.getMethod("getBatteryCapacity").invoke(profile) as Double
            if (capacity > 0) return capacity.toInt()
        } catch (e: Exception) {
        }
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val counter = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        return if (counter > 0 && level > 0) (counter.toLong() * 100 / level / 1000).toInt() else 0
    }

    /**
     * Opens the store page of [packageName] in the store app, or on the store's web site when no
     * store app takes it. Does nothing without an activity.
     */
    @JvmStatic
    fun openStorePage(activity: Activity?, packageName: String) {
        if (activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (notFound: ActivityNotFoundException) {
                notFound.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun openAppInStore(activity: Activity?, packageName: String) = openStorePage(activity, packageName)
}
