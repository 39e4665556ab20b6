/*
 * Turns a flow of Realm result changes for email contacts into a flow of domain EmailContact
 * lists, mapped by the store's emailMapper. Each call to collect starts a new collection of the
 * upstream.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailContactsMappingFlow(
    private val upstream: Flow<ResultsChange<RmEmailContact>>,
    private val store: RealmContactDataStore
) : Flow<List<EmailContact>> {

    override suspend fun collect(collector: FlowCollector<List<EmailContact>>) {
        // Every upstream change, of whatever kind, emits one fully mapped list of the current
        // results.
        upstream.collect { resultsChange ->
            collector.emit(store.emailMapper.mapToEntities(resultsChange.list))
        }
    }
}
