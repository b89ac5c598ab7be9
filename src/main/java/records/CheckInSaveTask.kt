package records

import app.battery.db.BatteryRecorder
import app.battery.db.CheckInRecord
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Saves a check-in: one check_in_records row for now, with the battery level (%), temperature
 * (°C) and voltage (V) read at the start of the day's first visit.
 */
class CheckInSaveTask(val level: Int, val temperature: Double, val voltage: Double) : Runnable {
    override fun run() {
        val now = System.currentTimeMillis()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
        BatteryRecorder.database?.batteryChargeDao()?.insertCheckIn(CheckInRecord(0, now, day, level, temperature, voltage))
    }
}
