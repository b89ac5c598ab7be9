package hb.online.battery.manager.activity

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value to fn; mode is the merged-class selector of the caller.
 */
class CallbackObserver<T>(val mode: Int, val fn: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = fn(value)
}
