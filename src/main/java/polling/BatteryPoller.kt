package polling

import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Samples the battery while the home screen is open, also when no battery broadcast comes: the
 * main-thread task (handlers.PollerPostTask) takes the current battery state every INTERVAL_MS and
 * the background task (threads.PollerThreadTask) records it. Both stop once running is cleared.
 */
class BatteryPoller {
    @Volatile
    var running: Boolean = false

    val handler: Handler = Handler(Looper.getMainLooper())

    /** The latest battery state taken on the main thread, not yet recorded. */
    @Volatile
    var pending: Intent? = null

    companion object {
        const val INTERVAL_MS: Long = 30_000L
    }
}
