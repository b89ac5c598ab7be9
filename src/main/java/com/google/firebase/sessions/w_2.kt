package com.google.firebase.sessions

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that turns each [Preferences] snapshot into an [m_2] and passes it on to [downstream].
 */
class w_2(val downstream: FlowCollector<Any?>, val datastore: SessionDatastoreImpl) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws ClassCastException if the upstream emits anything other than a Preferences
        // snapshot.
        val preferences = value as Preferences
        // If the key is absent from the snapshot, null is passed into m_2 rather than the value
        // being skipped.
        downstream.emit(m_2(preferences[v_2.a]))
    }
}
