package core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The battery service's two notification channels: the quiet ongoing status channel and the
 * alerting warning channel (the service plays its own alarm sound).
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    fun statusChannel(): NotificationChannel =
        NotificationChannel("hb.online.battery.manager.batteryMonitor", "Battery status", NotificationManager.IMPORTANCE_LOW)

    fun warningChannel(): NotificationChannel =
        NotificationChannel("hb.online.battery.manager.batteryMonitor2", "Battery alerts", NotificationManager.IMPORTANCE_HIGH)

    fun enableLights(channel: NotificationChannel) = channel.enableLights(true)

    fun lightColor(context: Context): Int = Color.GREEN

    fun enableVibration(channel: NotificationChannel) = channel.enableVibration(true)

    fun setBypassDnd(channel: NotificationChannel) = channel.setBypassDnd(true)

    /** No badge for the ongoing status. */
    fun setShowBadge(channel: NotificationChannel) = channel.setShowBadge(false)

    /** Silent: the service plays the alarm sound itself. */
    fun setSound(channel: NotificationChannel) = channel.setSound(null, null)
}
