package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.EmailContact
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that keeps only the EmailContact items of each emitted list.
 */
internal class EmailContactFilterCollector<T>(
    private val downstream: FlowCollector<List<EmailContact>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a non-List value throws ClassCastException here instead of
        // being filtered.
        @Suppress("UNCHECKED_CAST")
        val filtered = (value as List<Any>).filterIsInstance<EmailContact>()
        // Items that are not EmailContact are dropped and order is kept; a list with no contacts
        // still emits an empty list.
        downstream.emit(filtered)
    }
}
