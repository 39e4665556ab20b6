/*
 * Presents an untyped upstream of query changes as a stream of Cloak lists. Each collect
 * subscribes through a SearchForCloaksCollector built around the caller's collector.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchForCloaksFlow(
    private val upstream: Flow<Any>,
    private val store: RealmCloakDataStore,
) : Flow<List<Cloak>> {

    override suspend fun collect(collector: FlowCollector<List<Cloak>>) {
        upstream.collect(SearchForCloaksCollector(collector, store))
    }
}
