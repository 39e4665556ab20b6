/*
 * Wraps a Realm result-change flow of identities and emits each change as a freshly mapped list of
 * domain Cloaks built by the store's identity mapper.
 */
package app.android.cloaked.database.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.mapper.mapToEntities

import io.realm.kotlin.notifications.ResultsChange

/** Mapped flow which maps the list of [RmIdentity] into [Cloak]. */
class CloaksWithCardFlow(
    private val upstream: Flow<ResultsChange<RmIdentity>>,
    private val store: RealmCloakDataStore,
) : Flow<List<Cloak>> {
    override suspend fun collect(collector: FlowCollector<List<Cloak>>) {
        upstream.collect {
            // it.list holds every current match, so each emission replaces the previous list
            // rather than patching it.
            collector.emit(mapToEntities(store.identityMapper, it.list))
        }
    }
}
