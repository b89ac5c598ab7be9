/*
 * Immutable per-app usage record holding name, Drawable logo, package name and three Double
 * metrics.
 */
package hb.online.battery.manager.bean.usetime

import android.graphics.drawable.Drawable

data class AppUseInfo(
    val appName: String,
    val appLogo: Drawable,
    val hour: Double,
    val mah: Double,
    val packageName: String,
    val speed: Double
)
