package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.mapper.mapToEntities
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects upstream emissions as a list and maps them to domain entity lists.
 */
internal suspend fun GetActivitiesForInboxMapCollector(
    collector: FlowCollector<List<ActivityInfo>>,
    store: RealmActivityDataStore,
    value: List<RmActivityInfo?>?,
) {
    // The mapper receives the nullable list as it arrives; any handling of a null list or null
    // items is left to mapToEntities.
    val entities: List<ActivityInfo> = store.mapper.mapToEntities(value?.filterNotNull())
    // Emits once per upstream emission, so each source change yields exactly one mapped list.
    collector.emit(entities)
}
