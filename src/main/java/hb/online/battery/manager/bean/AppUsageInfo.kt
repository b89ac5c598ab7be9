/*
 * Holds one app's usage entry and orders entries so that sorting puts larger appInfo values first.
 */
package hb.online.battery.manager.bean

import android.graphics.drawable.Drawable

data class AppUsageInfo(
    val appId: String,
    val appIcon: Drawable,
    val appInfo: Long,
    val appName: String,
    var appTime: Long,
    var showTimeStr: String = "",
) : Comparable<AppUsageInfo> {

    // Sorts by appInfo in descending order
    override fun compareTo(other: AppUsageInfo): Int {
        // For an appInfo of 9 here and 5 in other, this returns -1 and places this entry first.
        if (other.appInfo < appInfo) {
            return -1
        } else if (other.appInfo == appInfo) {
            return 0
        }
        return 1
    }
}
