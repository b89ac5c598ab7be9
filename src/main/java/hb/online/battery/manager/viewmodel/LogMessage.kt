package hb.online.battery.manager.viewmodel

import android.util.Log

/** Debug log of the view models. */
fun logMessage(message: String) {
    Log.d("ViewModel", message)
}
