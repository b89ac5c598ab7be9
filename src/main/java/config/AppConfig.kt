/*
 * Opens one settings file in init and serves typed reads and writes on it. Until init runs,
 * preferences is null, so every getter returns its default and every setter does nothing. Writes
 * use apply(), so they show in memory at once and reach disk later.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import app.cpu.CpuFrequencyReader
import com.chibatching.kotpref.Kotpref
import hb.online.battery.manager.kotpre.SPUserInfo

/**
 * The app's settings: one SharedPreferences file (SPUserInfo's, so its properties read the same
 * keys) with the keys and defaults that the screens and the battery service read.
 */
object AppConfig {
    @JvmField
    var preferences: SharedPreferences? = null

    /** The same object, for callers that reach the settings through a holder. */
    @JvmField
    val settings: AppConfig = this

    /**
     * instance, prefsHolder and settings all return this object; they differ only in how Java or
     * Kotlin callers reach it.
     */
    @JvmStatic
    val instance: AppConfig
        get() = this

    val prefsHolder: AppConfig
        get() = this

    val prefs: SharedPreferences?
        get() = preferences

    @JvmStatic
    fun init(context: Context) {
        Kotpref.init(context.applicationContext)
        preferences = context.applicationContext.getSharedPreferences(SPUserInfo.kotprefName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun initialize(context: Context) = init(context)

    /**
     * initialize and refresh just rerun init, which opens the same file again;
     * getSharedPreferences hands back the cached instance for that name.
     */
    @JvmStatic
    fun refresh(context: Context) = init(context)

    /** 1 light, 2 dark, anything else follows the system. */
    @get:JvmName("themeModeValue")
    var themeMode: Int
        get() = preferences?.getInt("themeMode", 0) ?: 0
        set(value) {
            preferences?.edit()?.putInt("themeMode", value)?.apply()
        }

    fun getThemeMode(): Int = themeMode

    fun getBoolean(key: String, def: Boolean): Boolean = preferences?.getBoolean(key, def) ?: def

    fun setBoolean(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * Defaults when a key is unset: full alarm 100 %, low alarm 20 %, temperature alarm 45 °C,
     * temperature alarm off.
     */
    val fullPercent: Int
        get() = preferences?.getInt("batteryFullAlarmPercent", 100) ?: 100

    val lowPercent: Int
        get() = preferences?.getInt("batteryLowAlarmPercent", 20) ?: 20

    /** Temperature alert threshold in degrees Celsius. */
    val temperature: Int
        get() = preferences?.getInt("batteryTempAlarmPercent", 45) ?: 45

    val isTempEnabled: Boolean
        get() = getBoolean("enableBatteryTmpSetting", false)

    fun batteryFullLevel(): Int = fullPercent

    fun batteryLowLevel(): Int = lowPercent

    fun tempThreshold(): Int = temperature

    fun isTempAlarmEnabled(): Boolean = isTempEnabled

    /** How the charge page shows the remaining capacity (modes 1 to 4). */
    fun currentMode(): Int = preferences?.getInt("chargeFgCapatyRemainFlag", 1) ?: 1

    /** CPU frequency sampling is on when the device exposes readable CPU frequencies. */
    @JvmStatic
    fun isCpuFrequencyReadable(): Boolean = CpuFrequencyReader.isReadable

    fun isFrequencySupported(): Boolean = isCpuFrequencyReadable()

    fun isShowCpuInfo(): Boolean = isCpuFrequencyReadable()
}
