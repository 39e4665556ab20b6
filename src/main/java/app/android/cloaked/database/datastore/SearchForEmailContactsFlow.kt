/*
 * Turns a stream of Realm result changes into a stream of email contact entities. On each change,
 * the whole current result list is mapped with the store's email mapper and emitted downstream.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchForEmailContactsFlow(
    private val collector: Flow<ResultsChange<RmEmailContact>>,
    private val store: RealmContactDataStore
) : Flow<List<EmailContact>> {
    override suspend fun collect(collector: FlowCollector<List<EmailContact>>) {
        // this.collector is the upstream Realm flow, while the bare collector inside is the
        // downstream parameter.
        this.collector.collect { result ->
            val emails: List<EmailContact> = mapToEntities(store.emailMapper, result.list)

            collector.emit(emails)
        }
    }
}
