package store

import android.content.Context
import android.content.res.Configuration
import android.os.BatteryManager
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

    /**
     * The battery's design capacity in mAh: the system power profile's value, else the charge
     * counter scaled up from the current level; 0 when neither is known.
     */
    @JvmStatic
    fun getBatteryTotalCapacity(context: Context): Int {
        try {
            val profile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java).newInstance(context)
            val capacity = profile.javaClass.getMethod("getBatteryCapacity").invoke(profile) as Double
            if (capacity > 0) return capacity.toInt()
        } catch (e: Exception) {
            // no power profile on this system
        }
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return 0
        val chargeCounter = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        return if (chargeCounter > 0 && level > 0) (chargeCounter / 1000L * 100 / level).toInt() else 0
    }
}
