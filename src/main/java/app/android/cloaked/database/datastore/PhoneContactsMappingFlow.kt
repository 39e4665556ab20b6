/*
 * Turns a flow of Realm result changes for phone contacts into a flow of domain PhoneContact
 * lists, mapped by the store's phoneMapper. Each call to collect starts a new collection of the
 * upstream.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneContactsMappingFlow(
    private val upstream: Flow<ResultsChange<RmPhoneContact>>,
    private val store: RealmContactDataStore
) : Flow<List<PhoneContact>> {

    override suspend fun collect(collector: FlowCollector<List<PhoneContact>>) {
        // Every upstream change, of whatever kind, emits one fully mapped list of the current
        // results.
        upstream.collect { resultsChange ->
            collector.emit(store.phoneMapper.mapToEntities(resultsChange.list))
        }
    }
}
