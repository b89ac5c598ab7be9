/*
 * Gathers device facts (build identifiers, display metrics, OS version and uptime, security patch
 * and a root probe, and data-partition storage) into titled groups and publishes them to
 * observers. loadDeviceInfo is the only public entry: it calls the private helpers, each of which
 * turns the context into one display string, then builds the groups in a fixed order and hands the
 * finished list to the LiveData in one assignment. The display helpers cast the context to
 * Activity, so a non-Activity context makes loading throw. The storage percentage is worked out by
 * parsing back the formatted size strings.
 */
package hb.online.battery.manager.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.InfoGroup
import hb.online.battery.manager.bean.InfoItem
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import app.arch.DimenUtil.formatDecimal as formatDouble

class DeviceInfoViewModel : BaseViewModel() {
    /**
     * Written only at the end of loadDeviceInfo, so observers never see a half-built list.
     */
    private val _deviceInfoGroups = MutableLiveData<List<InfoGroup>>()

    /**
     * Read-only view of the same holder for observers.
     */
    val deviceInfoGroups: LiveData<List<InfoGroup>> = _deviceInfoGroups

    /**
     * Returns the used share of storage as a whole percent, rounded toward zero. For example,
     * "64,00 GB" total and "16,00 GB" available give (64 − 16) × 100 / 64 = 75. Any parse failure
     * gives -1. A zero total gives NaN, which toInt turns into 0 rather than -1.
     */
    private fun calculateStoragePercent(total: String, available: String): Int {
        return try {
            // Sizes are formatted with the default locale, which may use a comma as decimal separator
            val totalValue = total.replace("GB", "").trim().replace(',', '.').toFloat()
            val availableValue = available.replace("GB", "").trim().replace(',', '.').toFloat()

            ((totalValue - availableValue) * 100 / totalValue).toInt()
        } catch (e: Exception) {
            -1
        }
    }

    private fun getRefreshRate(context: Context): String {
        // The unchecked cast throws ClassCastException when the context is not an Activity.
        val wm = (context as Activity).windowManager
        val display = wm?.defaultDisplay
        // If there is no default display, the rate falls back to 0 before formatting.
        return "${formatDouble((display?.refreshRate ?: 0f).toDouble())} fps"
    }

    /**
     * The display's physical dots per inch across and down, e.g. "403.41 dpi x 402.26 dpi".
     */
    private fun getScreenDensity(context: Context): String {
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full panel including system decorations, unlike the
        // getMetrics calls in the resolution and size helpers.
        @Suppress("DEPRECATION")
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)

        return "${formatDouble(metrics.xdpi.toDouble())} dpi x ${
            formatDouble(
                metrics.ydpi.toDouble()
            )
        } dpi"
    }

    /**
     * getMetrics can leave out area taken by system decorations, so the figures may be smaller
     * than the physical panel.
     */
    private fun getScreenResolution(context: Context): String {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        return "$screenWidth x $screenHeight p"
    }

    private fun getScreenSize(context: Context): String {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)

        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        // Pixels divided by dots per inch gives inches along each side, and the diagonal is the
        // hypotenuse. For 1080 × 2340 px at 400 dpi on both axes: 2.7 and 5.85 inches, so
        // sqrt(7.29 + 34.22) ≈ 6.44. The value is in inches despite its name.
        val diagonalPixelsFloat = sqrt(
            (screenWidth / metrics.xdpi).toDouble().pow(2.0) +
                    (screenHeight / metrics.ydpi).toDouble().pow(2.0)
        )

        return "${formatDouble(diagonalPixelsFloat)} inch"
    }

    private fun getStringInfo(context: Context, @StringRes stringId: Int): String {
        return context.getString(stringId)
    }

    /**
     * Must run on the main thread because it sets LiveData.value. Uptime comes from
     * elapsedRealtime, which includes deep sleep, converted to whole seconds. For example, 90061 s
     * shows as 25 hours and 1 minute, and leftover seconds are dropped.
     */
    fun loadDeviceInfo(context: Context) {
        val groupList = ArrayList<InfoGroup>()

        //设备信息
        groupList.add(
            InfoGroup(
                getStringInfo(context, R.string.basic_device_info), listOf(
                    // Basic Device Info
                    InfoItem(getStringInfo(context, R.string.manufacturer), Build.MANUFACTURER),
                    InfoItem(getStringInfo(context, R.string.product), Build.PRODUCT),
                    InfoItem(getStringInfo(context, R.string.model_number), Build.MODEL),
                )
            )
        )

        //屏幕信息
        groupList.add(
            InfoGroup(
                getStringInfo(context, R.string.screen_info), listOf(
                    // Device Screen Info
                    InfoItem(
                        getStringInfo(context, R.string.resolution),
                        getScreenResolution(context)
                    ),
                    InfoItem(getStringInfo(context, R.string.screen_size), getScreenSize(context)),
                    InfoItem(
                        getStringInfo(context, R.string.density),
                        getScreenDensity(context)
                    ),
                    InfoItem(
                        getStringInfo(context, R.string.screen_refresh_rate),
                        getRefreshRate(context)
                    ),
                )
            )
        )

        //系统配置
        groupList.add(
            InfoGroup(
                getStringInfo(context, R.string.system_info), listOf(
                    // System Info
                    InfoItem(
                        getStringInfo(context, R.string.os_version),
                        "Android ${Build.VERSION.RELEASE}"
                    ),
                    InfoItem(
                        getStringInfo(context, R.string.sdk_version),
                        "API ${Build.VERSION.SDK_INT}"
                    ),
                    InfoItem(
                        getStringInfo(context, R.string.boot_time),
                        (SystemClock.elapsedRealtime() / 1000).let {
                            "${it / 3600} Hours ${it % 3600 / 60} Minutes "
                        }
                    ),
                )
            )
        )

        //DEBUG
        groupList.add(
            InfoGroup(
                getStringInfo(context, R.string.debug_info), listOf(
                    // Debug Info
                    InfoItem(
                        getStringInfo(context, R.string.security_patch_level),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.VERSION.SECURITY_PATCH else ""
                    ),
                    InfoItem(
                        getStringInfo(context, R.string.is_rooted),
                        try {
                            // Counts the device as rooted whenever starting "su" does not throw. A
                            // missing binary throws, which means "no".
                            // The started shell is only a probe, so it is ended at once.
                            Runtime.getRuntime().exec("su").destroy()
                            // Both branches yield a string resource id, not text.
                            R.string.yes
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            R.string.no
                        }.run {
                            // Resolves whichever id the probe produced into localized text.
                            getStringInfo(context, this)
                        }
                    ),
                )
            )
        )

        // StatFs reads the filesystem holding the data directory, not external storage.
        val dataPath = Environment.getDataDirectory().path
        val totalMainMemorySize: String = String.format(
            Locale.getDefault(), "%.2f GB", StatFs(dataPath).let {
                // The multiplication is done in Long before the float divisions, which avoids Int
                // overflow. For example, 4096-byte blocks × 15,625,000 blocks = 64,000,000,000
                // bytes ÷ 1024³ ≈ 59.60.
                it.blockSizeLong * it.blockCountLong / 1024f / 1024f / 1024f
            }
        )

        // Queries the same path a second time, so total and available come from two separate
        // snapshots.
        val dataPath2 = Environment.getDataDirectory().path
        val availableMainMemorySize: String = String.format(
            Locale.getDefault(), "%.2f GB", StatFs(dataPath2).let {
                // availableBlocksLong counts only blocks usable by apps, so reserved blocks show
                // as used.
                it.blockSizeLong * it.availableBlocksLong / 1024f / 1024f / 1024f
            }
        )

        // The percentage is computed from the two-decimal strings, so it inherits their rounding.
        val percent = calculateStoragePercent(totalMainMemorySize, availableMainMemorySize)

        //存储信息
        groupList.add(
            InfoGroup(
                getStringInfo(context, R.string.storage_info), listOf(
                    // System Storage Info
                    InfoItem(
                        getStringInfo(context, R.string.total_rom_size),
                        totalMainMemorySize
                    ),
                    InfoItem(
                        getStringInfo(context, R.string.available_rom_size),
                        availableMainMemorySize
                    ),
                ), percent
            )
        )

        // Observers receive the whole list at once, with the groups in insertion order. Only the
        // storage group carries a percentage.
        _deviceInfoGroups.value = groupList
    }
}
