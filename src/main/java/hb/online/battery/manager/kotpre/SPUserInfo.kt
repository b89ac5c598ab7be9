/*
 * Holds user settings as properties of one Kotpref model object, each stored in SharedPreferences
 * and read back with its listed default until first written.
 */
package hb.online.battery.manager.kotpre

import com.chibatching.kotpref.KotprefModel

object SPUserInfo : KotprefModel() {
    var chargeFgCapatyRemainFlag: Int by intPref(1)
    var chargeFgCapatyFlag: Boolean by booleanPref(true)
    var chargeFgVolteFlag: Boolean by booleanPref(true)
    var chargeFgTempFlag : Boolean by booleanPref(true)
    var chargeFgCharCurFlag: Boolean by booleanPref(true)
    var localeDefString: String by stringPref("default")
    var maxScreenBrightness: Int by intPref(0)

    /**
     * Battery-full alert settings: the main, vibrate and alarm switches all start off, and
     * percent, repeat count and volume default to 100, 3 and 80.
     */
    var enableBatteryFullSetting: Boolean by booleanPref(false)

    var enableBatteryFullVibrateSetting: Boolean by booleanPref(false)

    var enableBatteryFullAlarmSetting: Boolean by booleanPref(false)

    var batteryFullAlarmPercent: Int by intPref(100)

    var batteryFullAlarmRepeatCount: Int by intPref(3)

    var batteryFullAlarmVolume: Int by intPref(80)

    var batteryFullAlarmMusic: String by stringPref("")

    var batteryFullAlarmMusicName: String by stringPref("")

    /**
     * Battery-low alert settings mirror the full-battery group, except that the threshold defaults
     * to 20 percent instead of 100.
     */
    var enableBatteryLowSetting: Boolean by booleanPref(false)

    var enableBatteryLowVibrateSetting: Boolean by booleanPref(false)

    var enableBatteryLowAlarmSetting: Boolean by booleanPref(false)

    var batteryLowAlarmPercent: Int by intPref(20)

    var batteryLowAlarmRepeatCount: Int by intPref(3)

    var batteryLowAlarmVolume: Int by intPref(80)

    var batteryLowAlarmMusic: String by stringPref("")

    var batteryLowAlarmMusicName: String by stringPref("")
}
