/*
 * Turns a flow of Realm activity result changes into a flow of the raw RealmResults lists,
 * creating a new InboxResultsAltCollector for each collect call.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxResultsAltFlow(
    private val upstream: Flow<ResultsChange<RmActivityInfo>>,
) : Flow<RealmResults<RmActivityInfo>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<RmActivityInfo>>) {
        upstream.collect(InboxResultsAltCollector(collector))
    }
}
