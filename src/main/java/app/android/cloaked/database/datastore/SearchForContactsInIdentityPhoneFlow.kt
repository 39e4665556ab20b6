/*
 * Turns a stream of Realm phone contact result changes into lists of domain phone contacts. Each
 * collect subscribes upstream through a new map collector, so the mapping runs once per collector
 * and every change yields one full mapped list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.PhoneContact
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow for [ResultsChange]<[RmPhoneContact]> to [List]<[PhoneContact]>.
 */
internal class SearchForContactsInIdentityPhoneFlow(
    private val upstream: Flow<ResultsChange<RmPhoneContact>>,
    private val store: RealmContactDataStore
) : Flow<List<PhoneContact>> {
    override suspend fun collect(collector: FlowCollector<List<PhoneContact>>) {
        upstream.collect(
            SearchForContactsInIdentityPhoneMapCollector(
                collector,
                store
            )
        )
    }
}
