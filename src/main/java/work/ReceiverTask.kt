/*
 * A Runnable that passes its stored context, intent and kind to BatteryRecorder.recordBattery on
 * whatever thread runs it.
 */
package work

import android.content.Context
import android.content.Intent
import app.battery.db.BatteryRecorder

/**
 * Records the reading a battery broadcast carries (battery_info), off the main thread.
 */
class ReceiverTask(val kind: Int, val context: Context?, val intent: Intent?) : Runnable {
    override fun run() {
        BatteryRecorder.recordBattery(context, intent, kind)
    }
}
