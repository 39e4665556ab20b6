/*
 * Turns a flow of Realm activity result changes into a flow of ActivityInfo lists. Each collect
 * call subscribes to the upstream through a new CallsLogActivitiesCollector, which is bound to the
 * caller's collector and the store.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityInfo
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallsLogActivitiesFlow(
    private val upstream: Flow<ResultsChange<RmActivityInfo>>,
    private val store: RealmActivityDataStore
) : Flow<List<ActivityInfo>> {
    override suspend fun collect(collector: FlowCollector<List<ActivityInfo>>) {
        upstream.collect(CallsLogActivitiesCollector(collector, store))
    }
}
