package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true when the change list is not empty, otherwise false.
 */
internal suspend fun HasUnreadCallAndMessageActivitiesCollector(
    collector: FlowCollector<Boolean>,
    value: ResultsChange<RmActivityInfo>,
) {
    // Emits on every change, even when the boolean is the same as before; empty results give
    // false.
    collector.emit(value.list.isNotEmpty())
}
