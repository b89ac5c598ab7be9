package handlers

import android.content.Intent
import android.content.IntentFilter
import hb.online.battery.manager.app.BatterManagerApplication
import polling.BatteryPoller

/**
 * Runs on the poller's main-thread handler: hands the current (sticky) battery state to the poller
 * and runs again after BatteryPoller.INTERVAL_MS while the poller is running. kind is the
 * merged-class selector of the caller; this class has one.
 */
class PollerPostTask(val poller: BatteryPoller, val kind: Int) : Runnable {
    override fun run() {
        if (!poller.running) return
        poller.pending = BatterManagerApplication.instance?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        poller.handler.postDelayed(this, BatteryPoller.INTERVAL_MS)
    }
}
