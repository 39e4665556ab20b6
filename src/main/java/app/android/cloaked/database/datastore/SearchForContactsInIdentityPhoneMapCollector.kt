/*
 * Takes each Realm result change and maps its full current list, not just the changed rows, to
 * phone contact entities with the store's mapper. It then passes the list on, and emit suspends
 * until the downstream collector has handled it.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping collector for [ResultsChange]<[RmPhoneContact]> to [List]<[PhoneContact]>.
 */
internal class SearchForContactsInIdentityPhoneMapCollector(
    private val downstream: FlowCollector<List<PhoneContact>>,
    private val store: RealmContactDataStore
) : FlowCollector<ResultsChange<RmPhoneContact>> {
    override suspend fun emit(value: ResultsChange<RmPhoneContact>) {
        val mappedList = store.phoneMapper.mapToEntities(value.list)
        downstream.emit(mappedList)
    }
}
