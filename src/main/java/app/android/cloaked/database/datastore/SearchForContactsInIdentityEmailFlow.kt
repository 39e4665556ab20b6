/*
 * Turns a stream of Realm email contact result changes into lists of domain email contacts. Each
 * collect subscribes upstream through a new map collector, so the mapping runs once per collector
 * and every change yields one full mapped list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow for [ResultsChange]<[RmEmailContact]> to [List]<[EmailContact]>.
 */
internal class SearchForContactsInIdentityEmailFlow(
    private val upstream: Flow<ResultsChange<RmEmailContact>>,
    private val store: RealmContactDataStore
) : Flow<List<EmailContact>> {
    override suspend fun collect(collector: FlowCollector<List<EmailContact>>) {
        upstream.collect(
            SearchForContactsInIdentityEmailMapCollector(
                collector,
                store
            )
        )
    }
}
