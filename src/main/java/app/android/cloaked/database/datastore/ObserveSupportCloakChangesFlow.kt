/*
 * Presents an untyped upstream of query changes as a stream of nullable Cloak values. Each collect
 * passes every change to an ObserveSupportCloakChangesCollector around the caller's collector.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveSupportCloakChangesFlow(
    private val upstream: Flow<Any>,
    private val store: RealmCloakDataStore,
) : Flow<Cloak?> {

    override suspend fun collect(collector: FlowCollector<Cloak?>) {
        upstream.collect(ObserveSupportCloakChangesCollector(collector, store))
    }
}
