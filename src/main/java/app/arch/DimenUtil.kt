/*
 * Stateless helpers. Dp values are converted with the system display density, readings are
 * formatted with the default locale, and the permission checks and settings launchers wrap
 * platform calls for the given context.
 */
package app.arch

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

/**
 * The app's small static helpers: dp conversion, number formats for readings, and the system
 * switches and settings screens the app checks and opens.
 */
object DimenUtil {
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5 = 28 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * The float version keeps the fraction instead of rounding.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    /** Milliamps, whole: 1234.6 gives "1235". */
    @JvmStatic
    fun formatCurrent(value: Double): String = String.format(Locale.getDefault(), "%.0f", value)

    /** Volts (or watts), two decimals: 4.2 gives "4.20". */
    @JvmStatic
    fun formatVoltage(value: Double): String = String.format(Locale.getDefault(), "%.2f", value)

    /** Two decimals. */
    @JvmStatic
    fun formatDecimal(value: Double): String = String.format(Locale.getDefault(), "%.2f", value)

    /**
     * Same two-decimal format as formatDecimal; like the other formatters it uses the default
     * locale, so the separator may be a comma, as in 4,20.
     */
    @JvmStatic
    fun formatValue(value: Double): String = formatDecimal(value)

    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Before API 23 overlays need no runtime grant, so older devices always report true.
     */
    @JvmStatic
    fun hasOverlayPermission(context: Context): Boolean = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)

    @JvmStatic
    fun openOverlaySettings(context: Context) {
        // NEW_TASK lets the settings screen start from a non-activity context such as a service or
        // the application.
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * True only when this app's package is among the enabled notification listeners.
     */
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
