package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityInfo
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms incoming Realm SingleQueryChanges.
 * If the object is null, it emits null.
 * If the object exists, it maps it to a domain entity and emits it.
 */
internal suspend fun GetActivityByIdFromCacheMapCollector(
    collector: FlowCollector<ActivityInfo?>,
    store: RealmActivityDataStore,
    value: SingleQueryChange<RmActivityInfo>,
) {
    val realmObj = value.obj
    // A missing object, whether never present or deleted, maps to null instead of being skipped,
    // so observers see removal.
    val entity = realmObj?.let { store.mapper.toEntity(it) }
    // Null is emitted as a normal value, so downstream must treat null as absent.
    collector.emit(entity)
}
