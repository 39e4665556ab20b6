/*
 * Receives each Realm results change for activity records and maps the change's whole current list
 * to ActivityInfo entities with the store's mapper. It then emits that list downstream, so every
 * change sends the full list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class ConversationActivitiesCollector(
    private val collector: FlowCollector<List<ActivityInfo>>,
    private val store: RealmActivityDataStore,
) : FlowCollector<ResultsChange<RmActivityInfo>> {

    override suspend fun emit(value: ResultsChange<RmActivityInfo>) {
        val data = mapToEntities(store.mapper, value.list)
        collector.emit(data)
    }
}
