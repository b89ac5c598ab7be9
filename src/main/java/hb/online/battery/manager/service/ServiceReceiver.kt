/*
 * Runs on each broadcast this receiver gets and makes sure BatteryService is bound from the
 * application context through BatteryServiceConnection. It scans the running services by class
 * name. If BatteryService is absent, it first binds with mode argument 0. In every case it then
 * binds again with argument 1.
 */
package hb.online.battery.manager.service

import connection.BatteryServiceConnection
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context:Context, intent:Intent?) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
            // Int.MAX_VALUE asks for the full list; on newer Android this deprecated call returns
            // only the app's own services.
            getRunningServices(Int.MAX_VALUE).let {
                for (service in it) {
                    if (BatteryService::class.java.name
                        == service.service.className
                    ) {
                        // Leaves only the run block, so the mode-0 binding is skipped while the
                        // binding below still happens.
                        return@run
                    }
                }
            }

            // BatteryService is not running: bind with mode 0 before the regular binding below
            val appContext = context.applicationContext
            appContext.bindService(
                Intent(context, BatteryService::class.java),
                BatteryServiceConnection(appContext, 0),
                Context.BIND_AUTO_CREATE
            )
        }

        // BIND_AUTO_CREATE starts the service if needed.
        context.applicationContext?.let { appContext ->
            appContext.bindService(
                Intent(context, BatteryService::class.java),
                BatteryServiceConnection(appContext, 1),
                Context.BIND_AUTO_CREATE
            )
        }
    }
}
