/*
 * For each search result change, maps the whole current results list to Cloak entities through the
 * store's identity mapper and emits that list. Every database change therefore delivers the full
 * result set again.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class SearchForCloaksCollector<T>(
    private val collector: FlowCollector<List<Cloak>>,
    private val store: RealmCloakDataStore
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val identities = value as ResultsChange<RmIdentity>
        val cloaks = mapToEntities(store.identityMapper, identities.list)
        collector.emit(cloaks)
    }
}
