/*
 * Wraps an Observer as a one-argument function that passes each non-null message to onChanged and
 * ignores null.
 */
package hb.online.battery.manager.ext

import androidx.lifecycle.Observer

internal class NonStickyLiveDataObserveLambda(
    private val observer: Observer<Any>,
    private val owner: NonStickyLiveData<*>
) : (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        if (msg != null) {
            observer.onChanged(msg)
        }
    }
}
