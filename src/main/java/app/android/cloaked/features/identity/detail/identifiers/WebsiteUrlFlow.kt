/*
 * Turns a stream of cloaks into a stream of their website URLs, emitting an empty string when a
 * cloak has none.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WebsiteUrlFlow(private val source: Flow<Cloak>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collector collects the source anew and gets one URL per cloak, in order.
        source.collect { cloak ->
            collector.emit(cloak.websiteUrl ?: "")
        }
    }
}
