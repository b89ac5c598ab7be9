package connection

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Keeps BatteryService bound: binding with BIND_AUTO_CREATE creates the service, whose onCreate
 * registers its battery receivers. mode 0 is the binding made when the service was not running,
 * mode 1 the regular one.
 */
class BatteryServiceConnection(val context: Context, val mode: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
