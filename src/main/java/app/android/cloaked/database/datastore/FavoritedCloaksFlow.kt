/*
 * Turns each Realm results change for favorited identities (wired by getFavoritedCloaks) into a
 * full List<Cloak>. Every change re-maps the whole current result through the store's
 * identityMapper and emits it, so an empty result emits an empty list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritedCloaksFlow(
    private val upstream: Flow<ResultsChange<RmIdentity>>,
    private val store: RealmCloakDataStore
) : Flow<List<Cloak>> {

    override suspend fun collect(collector: FlowCollector<List<Cloak>>) {
        upstream.collect { changes ->
            collector.emit(
                store.identityMapper.mapToEntities(changes.list)
            )
        }
    }
}
