/*
 * Builds a cold flow: each collect subscribes to the upstream again and wraps the given collector,
 * so every upstream list is passed on holding only its EmailContact elements.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.EmailContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters a Flow<List<Any>> to only emit EmailContact items.
 */
private class EmailContactsFlow(
    private val upstream: Flow<List<Any>>,
) : Flow<List<EmailContact>> {
    override suspend fun collect(collector: FlowCollector<List<EmailContact>>) {
        // A list with no contacts still yields an emission, an empty list.
        upstream.collect(EmailContactFilterCollector(collector))
    }
}
