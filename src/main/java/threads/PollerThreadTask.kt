/*
 * Background loop that takes the poller's pending battery intent once a second and records it,
 * until the poller's running flag clears or the thread is interrupted.
 */
package threads

import app.battery.db.BatteryRecorder
import hb.online.battery.manager.app.BatterManagerApplication
import polling.BatteryPoller

/**
 * The poller's background loop: records each battery state the main-thread task hands over, until
 * the poller stops. kind is the merged-class selector of the caller; this class has one.
 */
class PollerThreadTask(val poller: BatteryPoller, val kind: Int) : Runnable {
    override fun run() {
        while (poller.running) {
            val intent = poller.pending
            if (intent != null) {
                // The slot is cleared before recording, so this loop records each handed-over
                // intent at most once.
                poller.pending = null
                BatteryRecorder.recordBattery(BatterManagerApplication.instance, intent, 0)
            }
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                return
            }
        }
    }
}
