package core

import android.os.Binder

/**
 * The binder BatteryService returns to clients that bind it (ServiceReceiver keeps it bound).
 */
class BatteryBinder : Binder()
