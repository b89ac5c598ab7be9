package power

import android.content.Context
import android.os.BatteryManager
import app.battery.db.BatteryChargeInfo
import app.battery.db.BatteryRecorder
import hb.online.battery.manager.app.BatterManagerApplication
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Records a power event as a battery_charge_info row: kind 2 is power connected (type 1, charge),
 * kind 3 power disconnected (type 2, discharge); kind 1, the start-up run, has no event to record.
 * The home screen and the battery service both report each event, so an event of the same type as
 * the last recorded one is skipped, and so is a copy that runs after a later event was recorded.
 */
class PowerStateTask(val kind: Int) : Runnable {
    /** When the event was reported. */
    val eventTime: Long = System.currentTimeMillis()

    override fun run() {
        val type = when (kind) {
            2 -> 1
            3 -> 2
            else -> return
        }
        val dao = BatteryRecorder.database?.batteryChargeDao() ?: return
        val context = BatterManagerApplication.instance ?: return
        val level = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        synchronized(PowerStateTask::class.java) {
            val latest = dao.latestChargeInfo
            if (latest != null && (latest.type == type || latest.action_time > eventTime)) {
                return
            }
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(eventTime)
            dao.insertChargeInfo(BatteryChargeInfo(eventTime, day, type, level, ""))
        }
    }
}
