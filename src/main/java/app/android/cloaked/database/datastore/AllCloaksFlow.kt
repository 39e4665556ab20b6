/*
 * Turns a stream of Realm result changes for identities into a stream of domain Cloak lists,
 * remapping the full result set with the store's identity mapper on every change.
 */
package app.android.cloaked.database.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.mapper.mapToEntities

import io.realm.kotlin.notifications.ResultsChange

/** Mapped flow which maps the list of [RmIdentity] into [Cloak]. */
class AllCloaksFlow(
    private val upstream: Flow<ResultsChange<RmIdentity>>,
    private val store: RealmCloakDataStore,
) : Flow<List<Cloak>> {
    override suspend fun collect(collector: FlowCollector<List<Cloak>>) {
        upstream.collect {
            // it.list is the whole current result set, so each emission is a complete list, not a
            // delta.
            collector.emit(mapToEntities(store.identityMapper, it.list))
        }
    }
}
