package com.google.firebase.sessions

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.l_2

/**
 * Flow used for two operators; [classId] selects which one.
 * 0 maps the upstream preferences through [w_2], any other value filters with the [argument] predicate.
 */
class x_2(val upstream: Flow<Any?>, val argument: Any?, val classId: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (classId) {
            // With classId 0, argument must be a SessionDatastoreImpl, or the cast fails when
            // collection starts.
            0 -> upstream.collect(w_2(collector, argument as SessionDatastoreImpl))
            else -> {
                // Each collect call gets its own flag, so separate collectors never share this
                // state.
                val ref = Ref.BooleanRef()
                @Suppress("UNCHECKED_CAST")
                upstream.collect(l_2(ref, collector, argument as suspend (Any?) -> Boolean))
            }
        }
    }
}
