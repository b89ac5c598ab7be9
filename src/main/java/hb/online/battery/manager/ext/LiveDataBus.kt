/*
 * Hands out one NonStickyLiveData per string key, held only weakly and shared for as long as some
 * caller still references it.
 */
package hb.online.battery.manager.ext

import java.lang.ref.WeakReference

object LiveDataBus {
    private val channels = HashMap<String, WeakReference<NonStickyLiveData<*>>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): NonStickyLiveData<T> {
        // A missing or collected entry gets a fresh instance, and keys are never removed from the
        // map.
        if (channels.containsKey(key).not() || channels[key]?.get() == null) {
            channels[key] = WeakReference(NonStickyLiveData<T>())
        }

        return channels[key]?.get() as NonStickyLiveData<T>
    }
}
