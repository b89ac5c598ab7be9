/*
 * Runs as a long-lived service that turns battery and power broadcasts into one ongoing status
 * notification and into warnings that can also vibrate and play a sound. Both receivers are
 * registered in onCreate and removed in onDestroy; onStartCommand puts the service in the
 * foreground under notification id 1, and the battery receiver later replaces that notification's
 * content under the same id. The receivers share isCharging, which the battery receiver reads for
 * its full and low checks. Alarms go through playAlarm, which keeps one MediaPlayer and the type
 * being played; onCompletion replays it until the repeat count runs out, then clears both. Every
 * warning path first checks isInSleepTime, so a quiet window suppresses the warning notification,
 * vibration and sound together, but not the status notification or the scheduled tasks.
 */
package hb.online.battery.manager.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.cpu.CpuFrequencyReader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.AppConfig
import core.BatteryBinder
import core.ChannelFactory
import app.battery.db.BatteryRecorder
import hb.online.battery.manager.activity.HomeActivity
import app.util.SchedulerHolder
import power.PowerStateTask
import store.AppStoreOpener
import vibrate.VibrateHelper
import work.ReceiverTask
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The service is also the completion listener that playAlarm installs, so each finished play of an
 * alarm comes back to onCompletion.
 */
class BatteryService : Service(), MediaPlayer.OnCompletionListener {
    /**
     * Fetched the first time playAlarm needs it and kept for later calls.
     */
    var audioManager: AudioManager? = null
    /**
     * Returned from onBind to every client that binds.
     */
    val binder: BatteryBinder = BatteryBinder()
    /**
     * Seeded in onCreate from the battery broadcast that is already stored, then flipped by the
     * power receiver; the full check needs it true and the low check needs it false.
     */
    var isCharging: Boolean = false
    var notificationManager: NotificationManager? = null
    /**
     * Handles only the two power actions it is registered for in onCreate; any other action
     * reaching it matches neither branch and does nothing.
     */
    val mConnectedStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                if (it.action == "android.intent.action.ACTION_POWER_CONNECTED") {
                    isCharging = true
                    val database = BatteryRecorder.database
                    // The task is queued on every connect, before the quiet-window check, so it
                    // runs even when the warning is suppressed.
                    SchedulerHolder.scheduler.execute(PowerStateTask(2))
                    // Vibration and the alarm sit inside the notification preference check, so
                    // with "EnableConnectedPhone" off neither runs, whatever their own preferences
                    // say.
                    if (!isInSleepTime()) {
                        val prefs = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs != null && prefs.getBoolean("EnableConnectedPhone", false)) {
                            sendWarningNotification(getAlarmTitle(15))
                            val prefs2 = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs2 != null && prefs2.getBoolean("enableConnectedVibrateSetting", false)) {
                                VibrateHelper.vibrate(this@BatteryService)
                            }
                            val prefs3 = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs3 != null && prefs3.getBoolean("enableConntedAlarmSetting", false)) {
                                playAlarm(15)
                            }
                        }
                    }
                } else {
                    // Mirrors the connect branch with type 14 and its own preference keys; here
                    // the preference is tested before the quiet window, which gives the same
                    // result.
                    if (it.action == "android.intent.action.ACTION_POWER_DISCONNECTED") {
                        isCharging = false
                        val database = BatteryRecorder.database
                        // As on connect, the task is queued before any preference or quiet-window
                        // check.
                        SchedulerHolder.scheduler.execute(PowerStateTask(3))
                        val prefs = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs != null && prefs.getBoolean("enableDisConnectedPhone", false) && !isInSleepTime()) {
                            sendWarningNotification(getAlarmTitle(14))
                            val prefs2 = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs2 != null && prefs2.getBoolean("enableDisConnectedVibrateSetting", false)) {
                                VibrateHelper.vibrate(this@BatteryService)
                            }
                            val prefs3 = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs3 != null && prefs3.getBoolean("enableDisConnectedAlarmSetting", false)) {
                                playAlarm(14)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Created lazily, once, by createStatusChannel, only on API 26 and above.
     */
    var statusChannel: NotificationChannel? = null
    /**
     * Created lazily, once, inside sendWarningNotification.
     */
    var warningChannel: NotificationChannel? = null
    /**
     * 0 while no alarm is playing; otherwise the type (11 to 15) that playAlarm started, which
     * blocks alarms of the same or a lower type until onCompletion or a failure resets it.
     */
    var currentAlarmType: Int = 0
    /**
     * Plays left for the current alarm, set by playAlarm from the per-type repeat count and
     * decremented by onCompletion.
     */
    var repeatRemaining: Int = 0
    /**
     * Receives BATTERY_CHANGED, throttles it, forwards every accepted intent to a ReceiverTask,
     * rebuilds the status notification when level, voltage or temperature changed, and checks the
     * full, low and temperature alarm conditions.
     */
    val mBateInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // These stay 0 until the first accepted broadcast stores real readings; while any of them
        // is 0 or below, the receiver only stores values and shows nothing.
        var lastLevel = 0f
        var lastVoltage = 0f
        var lastTemperature = 0f
        // Starts at construction time, so a broadcast that arrives within 500 ms of the receiver
        // being created is dropped by the throttle.
        var lastUpdateTime: Long = System.currentTimeMillis()

        override fun onReceive(context: Context, intent: Intent?) {
            // Ignore updates that arrive less than 500 ms after the previous one
            if (System.currentTimeMillis() - lastUpdateTime < 500) {
                return
            }
            // The timestamp moves only on accepted broadcasts, so a steady stream of updates lets
            // one through about every 500 ms.
            lastUpdateTime = System.currentTimeMillis()
            // Configuration is reloaded before any setting is read below, so preference changes
            // show up at the next accepted broadcast.
            AppConfig.refresh(context)
            // A null intent or a missing extra gives 0, which keeps the receiver in its
            // storing-only path.
            val level = intent?.getIntExtra("level", 0)?.toFloat() ?: 0f
            val voltage = intent?.getIntExtra("voltage", 0)?.toFloat() ?: 0f
            // The extra is in tenths of a degree: 315 becomes 31.5.
            val temperature = (intent?.getIntExtra("temperature", 0)?.toFloat() ?: 0f) / 10.0f
            val database = BatteryRecorder.database
            // Queued for every accepted broadcast, before the change check, so it also runs for
            // the first reading and for unchanged ones.
            SchedulerHolder.scheduler.execute(ReceiverTask(20, context, intent))
            // Both the notification rebuild and the alarm checks live in this branch; the storing
            // at the bottom runs only when it is skipped.
            if (lastLevel > 0.0f && lastVoltage > 0.0f && lastTemperature > 0.0f) {
                // All three stored values are replaced together, so after this block each one
                // equals the current reading whether or not it changed.
                if (lastTemperature != temperature || lastLevel != level || lastVoltage != voltage) {
                    lastLevel = level
                    lastVoltage = voltage
                    lastTemperature = temperature
                    // Each enabled metric is appended with a leading separator, so the string
                    // starts with one; the split below relies on that separator and on the label
                    // prefixes.
                    val contentBuilder = StringBuilder()
                    var current = 0
                    try {
                        val batteryManager = getSystemService("batterymanager") as BatteryManager
                        // Integer division by 1000 truncates before the sign is dropped, so
                        // -1234567 becomes 1234, shown as mA. If anything throws, the value stays
                        // 0, as it is for Int.MIN_VALUE, a device that does not report the current.
                        current = Math.abs(batteryManager.getIntProperty(2).let { if (it == Int.MIN_VALUE) 0 else it } / 1000)
                    } catch (e: Exception) {
                    }
                    // The reader's result is made non-negative; any exception leaves 0.
                    var cpuUsage = 0
                    try {
                        cpuUsage = Math.abs(CpuFrequencyReader.cpuUsage())
                    } catch (e: Exception) {
                    }
                    // Current in mA times voltage in mV, divided by 1e6, gives watts: 1234 mA at
                    // 4200 mV gives 5.1828, shown as "5.18 W".
                    val power = Math.abs(current * voltage / 1E6f)
                    if (AppConfig.instance.getBoolean("show_battery_level", true)) {
                        // level is a Float, so 50 is shown as "50.0%".
                        contentBuilder.append(" \u25e6 L: ${level}%")
                    }
                    if (AppConfig.instance.getBoolean("show_temperature", true)) {
                        // For 31.5 degrees, 31.5 × 9 / 5 + 32 = 88.7, rounded to 89, giving
                        // "T:31.5°C/89°F".
                        val fahrenheit = temperature * 9.0f / 5.0f + 32.0f
                        contentBuilder.append(" \u25e6 T:${temperature}\u00b0C/${fahrenheit.roundToInt()}\u00b0F")
                    }
                    if (AppConfig.instance.getBoolean("show_voltage", true)) {
                        // The voltage extra is divided by 1000 and shown with two decimals: 4200
                        // becomes "4.20 V".
                        contentBuilder.append(" \u25e6 V:" + String.format("%.2f", voltage / 1000.0f) + " V")
                    }
                    if (AppConfig.instance.getBoolean("show_current", false)) {
                        contentBuilder.append(" \u25e6 I:${current} mA")
                    }
                    if (AppConfig.instance.getBoolean("show_cpu_info", false)) {
                        contentBuilder.append(" \u25e6 CPU:${cpuUsage}%")
                    }
                    if (AppConfig.instance.getBoolean("show_power", false)) {
                        contentBuilder.append(" \u25e6 P:" + String.format("%.2f", power) + " W")
                    }
                    // Reached only when all six toggles are off; level, temperature and voltage
                    // are then put back so the big view below still has real values, while the
                    // compact line stays empty because every show flag is false.
                    if (contentBuilder.isEmpty()) {
                        val fahrenheit = 9.0f * temperature / 5.0f + 32.0f
                        contentBuilder.append(
                            " \u25e6 L: ${level}% \u25e6 T:${temperature}\u00b0C/${fahrenheit.roundToInt()}\u00b0F \u25e6 V:" +
                                String.format("%.2f", voltage / 1000.0f) + " V"
                        )
                    }
                    val content = contentBuilder.toString()
                    // Both layouts come from the app's resources; the compact one gets the styled
                    // line and the big one gets each value in its own field.
                    val views = RemoteViews(packageName, 2131427483)
                    val bigViews = RemoteViews(packageName, 2131427482)
                    // The same six settings are read again here to decide which styled pieces go
                    // into the compact line.
                    val showLevel = AppConfig.instance.getBoolean("show_battery_level", true)
                    val showTemperature = AppConfig.instance.getBoolean("show_temperature", true)
                    val showVoltage = AppConfig.instance.getBoolean("show_voltage", true)
                    val showCurrent = AppConfig.instance.getBoolean("show_current", false)
                    val showCpu = AppConfig.instance.getBoolean("show_cpu_info", false)
                    val showPower = AppConfig.instance.getBoolean("show_power", false)
                    // Because the content starts with the separator, the first part is empty; each
                    // lookup below finds its metric by the label prefix, e.g. "L: 50.0%".
                    val parts = content.split(" \u25e6 ")
                    val spannableBuilder = SpannableStringBuilder()
                    if (showLevel) {
                        // The fallback is used only if the part is absent, which cannot happen
                        // while showLevel is on, since the same setting added it above.
                        val levelText = parts.firstOrNull { part -> part.startsWith("L:") }?.trim() ?: "L: 0%"
                        val levelSpan = SpannableString("\ud83d\udd0b $levelText")
                        levelSpan.setSpan(ForegroundColorSpan(Color.parseColor("#4CAF50")), 0, levelSpan.length, 33)
                        // The prefix is two UTF-16 units plus a space, so the style covers 0 to 3,
                        // the prefix and the space; the other metrics size this range to their own
                        // prefix.
                        levelSpan.setSpan(StyleSpan(1), 0, 3, 33)
                        spannableBuilder.append(levelSpan)
                    }
                    if (showTemperature) {
                        if (spannableBuilder.length > 0) {
                            spannableBuilder.append(" \u2022 ")
                        }
                        val temperatureText = parts.firstOrNull { part -> part.startsWith("T:") }?.trim()
                            ?: "T: 0\u00b0C/32\u00b0F"
                        // Here the prefix is three UTF-16 units, so the style range below runs to
                        // 4.
                        val temperatureSpan = SpannableString("\ud83c\udf21\ufe0f $temperatureText")
                        temperatureSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF9800")), 0, temperatureSpan.length, 33)
                        temperatureSpan.setSpan(StyleSpan(1), 0, 4, 33)
                        spannableBuilder.append(temperatureSpan)
                    }
                    if (showVoltage) {
                        if (spannableBuilder.length > 0) {
                            spannableBuilder.append(" \u2022 ")
                        }
                        val voltageText = parts.firstOrNull { part -> part.startsWith("V:") }?.trim() ?: "V: 0V"
                        // This prefix is a single UTF-16 unit, so the style range below runs to 2.
                        val voltageSpan = SpannableString("\u26a1 $voltageText")
                        voltageSpan.setSpan(ForegroundColorSpan(Color.parseColor("#2196F3")), 0, voltageSpan.length, 33)
                        voltageSpan.setSpan(StyleSpan(1), 0, 2, 33)
                        spannableBuilder.append(voltageSpan)
                    }
                    if (showCurrent) {
                        if (spannableBuilder.length > 0) {
                            spannableBuilder.append(" \u2022 ")
                        }
                        val currentText = parts.firstOrNull { part -> part.startsWith("I:") }?.trim() ?: "I: 0 mA"
                        val currentSpan = SpannableString("\ud83e\uddf2 $currentText")
                        currentSpan.setSpan(ForegroundColorSpan(Color.parseColor("#673AB7")), 0, currentSpan.length, 33)
                        currentSpan.setSpan(StyleSpan(1), 0, 3, 33)
                        spannableBuilder.append(currentSpan)
                    }
                    if (showCpu) {
                        if (spannableBuilder.length > 0) {
                            spannableBuilder.append(" \u2022 ")
                        }
                        val cpuText = parts.firstOrNull { part -> part.startsWith("CPU:") }?.trim() ?: "CPU: 0%"
                        val cpuSpan = SpannableString("\ud83d\udcbb $cpuText")
                        cpuSpan.setSpan(ForegroundColorSpan(Color.parseColor("#795548")), 0, cpuSpan.length, 33)
                        cpuSpan.setSpan(StyleSpan(1), 0, 3, 33)
                        spannableBuilder.append(cpuSpan)
                    }
                    if (showPower) {
                        if (spannableBuilder.length > 0) {
                            spannableBuilder.append(" \u2022 ")
                        }
                        val powerText = parts.firstOrNull { part -> part.startsWith("P:") }?.trim() ?: "P: 0 W"
                        val powerSpan = SpannableString("\ud83d\udd0c $powerText")
                        powerSpan.setSpan(ForegroundColorSpan(Color.parseColor("#E91E63")), 0, powerSpan.length, 33)
                        powerSpan.setSpan(StyleSpan(1), 0, 3, 33)
                        spannableBuilder.append(powerSpan)
                    }
                    // Pieces after the first are joined by a separator, so hidden metrics leave no
                    // gaps.
                    views.setTextViewText(2131231118, spannableBuilder)
                    // The same dark-mode check picks the text color for one view in each layout.
                    if (AppStoreOpener.checkSystemIsDarkMode(applicationContext)) {
                        views.setTextColor(2131231125, -1)
                    } else {
                        views.setTextColor(2131231125, -16777216)
                    }
                    if (AppStoreOpener.checkSystemIsDarkMode(applicationContext)) {
                        bigViews.setTextColor(2131231126, -1)
                    } else {
                        bigViews.setTextColor(2131231126, -16777216)
                    }
                    // Unlike the compact line, the big view fills every field regardless of
                    // toggles; a hidden metric gets its fallback, e.g. "0 mA" when show_current is
                    // off, since content then has no "I:" part.
                    val levelValue = parts.firstOrNull { part -> part.startsWith("L:") }?.substring(2)?.trim() ?: "0%"
                    bigViews.setViewVisibility(2131231109, 0)
                    bigViews.setTextViewText(2131231122, levelValue)
                    val temperatureValue = parts.firstOrNull { part -> part.startsWith("T:") }?.substring(2)?.trim()
                        ?: "0\u00b0C/32\u00b0F"
                    bigViews.setViewVisibility(2131231111, 0)
                    bigViews.setTextViewText(2131231124, temperatureValue)
                    val voltageValue = parts.firstOrNull { part -> part.startsWith("V:") }?.substring(2)?.trim() ?: "0V"
                    bigViews.setViewVisibility(2131231112, 0)
                    bigViews.setTextViewText(2131231127, voltageValue)
                    val currentValue = parts.firstOrNull { part -> part.startsWith("I:") }?.substring(2)?.trim() ?: "0 mA"
                    bigViews.setViewVisibility(2131231108, 0)
                    bigViews.setTextViewText(2131231120, currentValue)
                    // The "CPU:" label is four characters long, so the value starts at index 4
                    // instead of 2.
                    val cpuValue = parts.firstOrNull { part -> part.startsWith("CPU:") }?.substring(4)?.trim() ?: "0%"
                    bigViews.setViewVisibility(2131231107, 0)
                    bigViews.setTextViewText(2131231119, cpuValue)
                    val powerValue = parts.firstOrNull { part -> part.startsWith("P:") }?.substring(2)?.trim() ?: "0 W"
                    bigViews.setViewVisibility(2131231110, 0)
                    bigViews.setTextViewText(2131231123, powerValue)
                    // The manager must exist before the channel is created, or the channel is
                    // never registered.
                    ensureNotificationManager()
                    createStatusChannel()
                    val builder = NotificationCompat.Builder(
                        applicationContext,
                        "hb.online.battery.manager.batteryMonitor"
                    )
                    builder.setSmallIcon(2131558434)
                    builder.setCustomContentView(views)
                    builder.setCustomBigContentView(bigViews)
                    builder.setOngoing(true)
                    builder.setLocalOnly(true)
                    builder.setOnlyAlertOnce(true)
                    builder.setPriority(1)
                    // Kept in the field as well as posted.
                    ongoingNotification = builder.build()
                    val homeIntent = Intent(applicationContext, HomeActivity::class.java)
                    homeIntent.setFlags(603979776)
                    ongoingNotification?.contentIntent =
                        PendingIntent.getActivity(applicationContext, 0, homeIntent, 33554432)
                    // Id 1 is the id onStartCommand gives startForeground, so this replaces the
                    // foreground notification's content.
                    notificationManager?.notify(1, ongoingNotification)
                }
                // The alarm checks run on every accepted broadcast after the first, even when
                // nothing changed, so a condition that persists is warned about again each time.
                val batteryFullLevel = AppConfig.instance.batteryFullLevel()
                val batteryLowLevel = AppConfig.instance.batteryLowLevel()
                val tempThreshold = AppConfig.instance.tempThreshold()
                val fullPrefs = AppConfig.instance.prefs as SharedPreferences?
                if (level >= batteryFullLevel && fullPrefs != null && fullPrefs.getBoolean("enableBatteryFullSetting", false)) {
                    // playAlarm ignores a type that is already playing, so repeats of this check
                    // do not restart a running full-battery sound.
                    if (!isInSleepTime() && (AppConfig.instance.prefs as SharedPreferences).getBoolean("BatteryFullSetting", false) && isCharging) {
                        sendWarningNotification(getAlarmTitle(13))
                        val prefs = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs != null && prefs.getBoolean("enableBatteryFullVibrateSetting", false)) {
                            VibrateHelper.vibrate(this@BatteryService)
                        }
                        val prefs2 = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs2 != null && prefs2.getBoolean("enableBatteryFullAlarmSetting", false)) {
                            playAlarm(13)
                        }
                    }
                } else if (level <= batteryLowLevel) {
                    val lowPrefs = AppConfig.instance.prefs as SharedPreferences?
                    if (lowPrefs != null && lowPrefs.getBoolean("enableBatteryLowSetting", false)) {
                        if (!isInSleepTime() && (AppConfig.instance.prefs as SharedPreferences).getBoolean("BatteryLowSetting", false) && !isCharging) {
                            sendWarningNotification(getAlarmTitle(12))
                            val prefs = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs != null && prefs.getBoolean("enableBatteryLowVibrateSetting", false)) {
                                VibrateHelper.vibrate(this@BatteryService)
                            }
                            val prefs2 = AppConfig.instance.prefs as SharedPreferences?
                            if (prefs2 != null && prefs2.getBoolean("enableBatteryLowAlarmSetting", false)) {
                                playAlarm(12)
                            }
                        }
                    }
                }
                // lastTemperature equals the current reading here, since the block above has just
                // synced it; the threshold is compared in degrees Celsius.
                if (lastTemperature >= tempThreshold && AppConfig.instance.isTempAlarmEnabled()) {
                    if (!isInSleepTime() && AppConfig.instance.isTempAlarmEnabled()) {
                        sendWarningNotification(getAlarmTitle(11))
                        val prefs = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs != null && prefs.getBoolean("enableBatteryTmpVibrateSetting", false)) {
                            VibrateHelper.vibrate(this@BatteryService)
                        }
                        val prefs2 = AppConfig.instance.prefs as SharedPreferences?
                        if (prefs2 != null && prefs2.getBoolean("enableBatteryTmpAlarmSetting", false)) {
                            playAlarm(11)
                        }
                    }
                }
                // Skips the storing below, which is only for readings that have not yet passed the
                // positive-value check.
                return
            }
            // Reached on the first accepted broadcast and on every broadcast while a stored value
            // is 0 or below; a reading of 0 or below, such as −5 °C, keeps the receiver here.
            lastLevel = level
            lastVoltage = voltage
            lastTemperature = temperature
        }
    }

    /**
     * Holds the last status notification built by the battery receiver.
     */
    var ongoingNotification: Notification? = null
    /**
     * The only player; playAlarm replaces it, and onCompletion, failures and onDestroy release it
     * and set it to null.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * The channel is built and registered only once, and below API 26 nothing is created. Callers
     * run ensureNotificationManager first, because once statusChannel is set no later call
     * registers it.
     */
    fun createStatusChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (statusChannel == null) {
                statusChannel = ChannelFactory.statusChannel()
                ChannelFactory.enableLights(statusChannel!!)
                statusChannel!!.setLightColor(ChannelFactory.lightColor(this))
                ChannelFactory.enableVibration(statusChannel!!)
                ChannelFactory.setBypassDnd(statusChannel!!)
                ChannelFactory.setShowBadge(statusChannel!!)
                if (notificationManager != null) {
                    notificationManager!!.createNotificationChannel(statusChannel!!)
                }
            }
        }
    }

    /**
     * Looks up the system service only once.
     */
    fun ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = getSystemService("notification") as NotificationManager
        }
    }

    // Alarm types: 11 temperature, 12 low battery, 13 full battery, 14 disconnected, 15 connected
    fun getAlarmRingtoneUri(alarmType: Int): Uri? {
        // An unknown type or missing preferences leave the empty default, which falls through to
        // the system sounds.
        var savedUri: String? = ""
        val prefs = AppConfig.instance.prefs as SharedPreferences?
        when (alarmType) {
            11 -> if (prefs != null) {
                savedUri = prefs.getString("batteryTempAlarmMusic", "")
            }
            12 -> if (prefs != null) {
                savedUri = prefs.getString("BatteryLowAlarmMusic", "")
            }
            13 -> if (prefs != null) {
                savedUri = prefs.getString("BatteryFullAlarmMusic", "")
            }
            14 -> if (prefs != null) {
                savedUri = prefs.getString("enableDisConnectedMusic", "")
            }
            15 -> if (prefs != null) {
                savedUri = prefs.getString("enableConnectedMusic", "")
            }
        }
        // Any non-empty saved string is parsed as is, with no check that it can be played; a bad
        // URI fails later in playAlarm's setDataSource.
        if (!TextUtils.isEmpty(savedUri)) {
            return Uri.parse(savedUri)
        }
        val context = getApplicationContext()
        return try {
            // Each fallback is tried only when the one before returned null; an exception gives
            // null, which playAlarm turns into its handled failure.
            var actualDefaultRingtoneUri: Uri? = RingtoneManager.getActualDefaultRingtoneUri(context, 2)
            if (actualDefaultRingtoneUri == null) {
                actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(2)
            }
            if (actualDefaultRingtoneUri == null) {
                actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(1)
            }
            if (actualDefaultRingtoneUri == null) {
                actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(4)
            }
            actualDefaultRingtoneUri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Types outside 11 to 15 give an empty text.
     */
    fun getAlarmTitle(alarmType: Int): String {
        return when (alarmType) {
            11 -> getString(2131755071)
            12 -> getString(2131755063)
            13 -> getString(2131755059)
            14 -> getString(2131755444)
            15 -> getString(2131755443)
            else -> ""
        }
    }

    fun playAlarm(alarmType: Int) {
        // A higher alarm type takes precedence over the one already playing
        if (alarmType <= currentAlarmType) {
            return
        }
        // The type is claimed before the player is ready, so a failure below must reset it.
        currentAlarmType = alarmType
        try {
            // The previous player is released even if it is still playing, so a higher-priority
            // alarm cuts the current one off.
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaPlayer = null
        }
        if (audioManager == null) {
            audioManager = getSystemService("audio") as AudioManager
        }
        // The volume change happens only while music is active.
        if (audioManager!!.isMusicActive) {
            // Below API 24 this is false, so with music active the stream volume is always raised
            // there.
            val isBTHeadsetConnected = Build.VERSION.SDK_INT >= 24 && Arrays.stream(
                audioManager!!.getDevices(
                    3
                )
            ).anyMatch { it.type == 7 || it.type == 8 }
            // When no output device of type 7 or 8 is found, the stream is set to its maximum
            // volume, with no flags.
            if (!isBTHeadsetConnected) {
                val streamMaxVolume =
                    audioManager!!.getStreamMaxVolume(4)
                audioManager!!.setStreamVolume(4, streamMaxVolume, 0)
            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        try {
            // The attributes are set before setDataSource and prepare; prepare runs synchronously
            // on the calling thread.
            mediaPlayer!!.setAudioAttributes(AudioAttributes.Builder().setUsage(4).build())
            // A null URI is turned into an exception so it takes the same cleanup path as a
            // failing source or prepare.
            val alarmRingtoneUri = getAlarmRingtoneUri(alarmType) ?: throw IllegalStateException("no ringtone for alarm $alarmType")
            mediaPlayer!!.setDataSource(getApplicationContext(), alarmRingtoneUri)
            mediaPlayer!!.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            // Nothing plays, so onCompletion never clears the type: clear it here, or alarms of
            // the same or a lower type would stay blocked.
            mediaPlayer?.release()
            mediaPlayer = null
            currentAlarmType = 0
            return
        }
        // The stored percentage defaults to 80, which gives a player volume of 0.8.
        val prefs = AppConfig.instance.prefs as SharedPreferences?
        var volumePercent = when (alarmType) {
            11 -> prefs?.getInt("batteryTempAlarmVolume", 80)?.toFloat() ?: 80.0f
            12 -> prefs?.getInt("BatteryLowAlarmVolume", 80)?.toFloat() ?: 80.0f
            13 -> prefs?.getInt("BatteryFullAlarmVolume", 80)?.toFloat() ?: 80.0f
            14 -> prefs?.getInt("enableDisConnectedAlarmVolume", 80)?.toFloat() ?: 80.0f
            15 -> prefs?.getInt("enableConnectedAlarmVolume", 80)?.toFloat() ?: 80.0f
            else -> 0.0f
        }
        // Zero or negative becomes 50 and values over 100 are capped, so the result is in (0,
        // 100]; an unknown type gives 0 and so 50.
        if (volumePercent <= 0.0f) {
            volumePercent = 50.0f
        }
        if (volumePercent > 100.0f) {
            volumePercent = 100.0f
        }
        // The count is the total number of plays: 3 gives one play from start and two replays from
        // onCompletion; 1 or less gives a single play.
        repeatRemaining = when (alarmType) {
            11 -> prefs?.getInt("batteryTempAlarmRepeatCount", 3) ?: 3
            12 -> prefs?.getInt("BatteryLowAlarmRepeatCount", 3) ?: 3
            13 -> prefs?.getInt("BatteryFullAlarmRepeatCount", 3) ?: 3
            14 -> prefs?.getInt("enableDisConnectedCount", 3) ?: 3
            15 -> prefs?.getInt("enableConnectedCount", 3) ?: 3
            else -> 0
        }
        // Looping is off so each play ends and reaches onCompletion, which does the counting; a
        // failing start is only logged.
        mediaPlayer?.run {
            setOnCompletionListener(this@BatteryService)
            val volume = volumePercent / 100.0f
            setVolume(volume, volume)
            isLooping = false
            try {
                start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts one warning with the given text; it is called before the vibration and the alarm on
     * every warning path.
     */
    fun sendWarningNotification(text: String) {
        ensureNotificationManager()
        if (Build.VERSION.SDK_INT >= 26) {
            // This is the same once-only setup as createStatusChannel, for the warning channel,
            // with its sound turned off (the service plays the alarm itself) instead of the badge.
            if (warningChannel == null) {
                warningChannel = ChannelFactory.warningChannel()
                ChannelFactory.enableLights(warningChannel!!)
                warningChannel!!.setLightColor(ChannelFactory.lightColor(this))
                ChannelFactory.enableVibration(warningChannel!!)
                ChannelFactory.setBypassDnd(warningChannel!!)
                ChannelFactory.setSound(warningChannel!!)
                if (notificationManager != null) {
                    notificationManager!!.createNotificationChannel(warningChannel!!)
                }
            }
        }
        // Uses the warning channel's id, separate from the status channel, so the two
        // notifications are configured apart.
        val builder =
            NotificationCompat.Builder(
                applicationContext,
                "hb.online.battery.manager.batteryMonitor2"
            )
        builder.setSmallIcon(2131558434)
        builder.setContentText(text)
        // Ongoing, so the user cannot swipe it away.
        builder.setOngoing(true)
        builder.setLocalOnly(true)
        builder.setOnlyAlertOnce(true)
        val notification = builder.build()
        val intent = Intent(getApplicationContext(), HomeActivity::class.java)
        intent.setFlags(603979776)
        // Tapping it opens HomeActivity, like the status notification.
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE)
        try {
            if (notificationManager != null) {
                // Every warning uses id 2, so a new warning replaces the text of the previous one.
                notificationManager!!.notify(2, notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clients bound to the service get the shared binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        WeakReference(this)
        return binder
    }

    /**
     * Runs after each play ends; the count is decremented first, so the play that just finished
     * counts as one.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        repeatRemaining--
        if (repeatRemaining <= 0) {
            // On the last play the player is released and the state cleared, letting alarms of any
            // type play again.
            if (mediaPlayer != null) {
                mediaPlayer.release()
            }
            this.mediaPlayer = null
            currentAlarmType = 0
            repeatRemaining = 0
            return
        }
        try {
            // After a play has ended, isPlaying is normally false, so the usual path is the
            // rebuild below.
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
                return
            }
            // The URI is resolved again for each replay, so a sound chosen in settings during the
            // sequence is used for the remaining plays.
            val alarmRingtoneUri = getAlarmRingtoneUri(currentAlarmType)
            if (alarmRingtoneUri != null) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset()
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setDataSource(getApplicationContext(), alarmRingtoneUri)
                }
                if (mediaPlayer != null) {
                    mediaPlayer.prepare()
                }
                if (mediaPlayer != null) {
                    mediaPlayer.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Release errors are swallowed so the state below is still cleared.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release()
                } catch (e2: Exception) {
                }
            }
            // The released player is dropped and the type cleared, as after the last play.
            this.mediaPlayer = null
            currentAlarmType = 0
            repeatRemaining = 0
        }
    }

    /**
     * Registers both receivers and seeds isCharging; onDestroy removes the same two receivers.
     */
    override fun onCreate() {
        super.onCreate()

        val batteryStatusIntentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        // BATTERY_CHANGED is sticky, so the stored intent may be delivered right away; the
        // receiver's 500 ms throttle may drop it.
        registerReceiver(mBateInfoReceiver, batteryStatusIntentFilter)

        val powerFilter = IntentFilter().apply {
            addAction("android.intent.action.ACTION_POWER_CONNECTED")
            addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        }
        registerReceiver(mConnectedStatusReceiver, powerFilter)

        // With a null receiver nothing is registered; the call only returns the stored battery
        // intent, or null.
        val intent: Intent? = registerReceiver(
            null,
            IntentFilter("android.intent.action.BATTERY_CHANGED")
        )
        // Without a stored intent both values are −1 and isCharging becomes false.
        val status = intent?.getIntExtra("status", -1) ?: -1
        val isCharging = (status == 2 || status == 5)

        val plugged = intent?.getIntExtra("plugged", -1) ?: -1
        // Either a charging status or one of the three listed plug values counts as charging.
        if (isCharging || plugged == 1 || plugged == 2 || plugged == 4) {
            this.isCharging = true
        } else {
            this.isCharging = false
        }
    }

    /**
     * Called after onCreate's registrations; unregistering a receiver that is not registered
     * throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBateInfoReceiver)
        unregisterReceiver(mConnectedStatusReceiver)
        // A sound still playing or prepared stops with the service.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Called on each start request; each call builds a fresh notification and calls
     * startForeground again with it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the permission check returns anything but 0, the service only logs and does not
        // enter the foreground.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            FirebaseCrashlytics.getInstance().log("createNotification: permission not granted")
        } else {
            // The manager is set before the channel, as createStatusChannel needs.
            ensureNotificationManager()
            createStatusChannel()
            val notification = NotificationCompat.Builder(applicationContext, "hb.online.battery.manager.batteryMonitor").apply {
                setSmallIcon(2131558434)
                setContentTitle(getString(2131755422))
                setPriority(NotificationCompat.PRIORITY_HIGH)
            }.build()

            try {
                // A failure is reported to Crashlytics and the service keeps running without being
                // in the foreground.
                startForeground(1, notification)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        // Both paths return the same value.
        return 1
    }

    companion object {
        const val DEFAULT_CODE: Int = 0

        /**
         * Both receivers call this before warning; it reads the switch and both bounds from
         * preferences on each call.
         */
        @JvmStatic
        fun isInSleepTime(): Boolean {
            val prefs = AppConfig.instance.prefs as SharedPreferences?
            if (prefs != null && prefs.getBoolean("openSleepModel", false)) {
                val startPrefs = AppConfig.instance.prefs as SharedPreferences?
                val start = startPrefs?.getInt("sleepModelStartTime", 0) ?: 0
                val endPrefs = AppConfig.instance.prefs as SharedPreferences?
                val end = endPrefs?.getInt("sleepModelEndTime", 0) ?: 0
                // One inclusive range of minutes; a start later than the end wraps midnight (23:00
                // to 07:00 is the night). With both at the default 0, only 00:00 matches.
                val calendar = Calendar.getInstance(Locale.getDefault())
                // Minutes since midnight
                val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
                // Bounds are minutes since midnight: start 1380 and end 420 make 02:00 (120) quiet
                // and 12:00 (720) not.
                if (if (start > end) now >= start || now <= end else now in start..end) {
                    return true
                }
            }
            return false
        }
    }
}
