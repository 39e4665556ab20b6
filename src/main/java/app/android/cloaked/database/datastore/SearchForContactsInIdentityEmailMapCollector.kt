/*
 * Takes each Realm result change and maps its full current list, not just the changed rows, to
 * email contact entities with the store's mapper. It then passes the list on, and emit suspends
 * until the downstream collector has handled it.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping collector for [ResultsChange]<[RmEmailContact]> to [List]<[EmailContact]>.
 */
internal class SearchForContactsInIdentityEmailMapCollector(
    private val downstream: FlowCollector<List<EmailContact>>,
    private val store: RealmContactDataStore
) : FlowCollector<ResultsChange<RmEmailContact>> {
    override suspend fun emit(value: ResultsChange<RmEmailContact>) {
        val mappedList = store.emailMapper.mapToEntities(value.list)
        downstream.emit(mappedList)
    }
}
