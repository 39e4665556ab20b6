/*
 * Passes the current RealmResults list from each Realm change event straight to the downstream
 * collector, without mapping it to domain entities.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class InboxResultsAltCollector(private val collector: FlowCollector<RealmResults<RmActivityInfo>>) :
    FlowCollector<ResultsChange<RmActivityInfo>> {

    override suspend fun emit(value: ResultsChange<RmActivityInfo>) {
        val data = value.list
        collector.emit(data)
    }
}
