/*
 * Wraps a Flow of Realm single-object changes so that each change reaches the downstream collector
 * as a mapped domain object or null. Nothing runs until collect is called, and each change is
 * passed with the store to GetActivityByIdFromCacheMapCollector, which maps it through
 * store.mapper.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityInfo
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation that transforms Realm SingleQueryChanges
 * into a domain model object whenever the source object changes.
 */
class GetActivityByIdFromCacheMapFlow(
    private val upstream: Flow<SingleQueryChange<RmActivityInfo>>,
    private val store: RealmActivityDataStore,
) : Flow<ActivityInfo?> {

    override suspend fun collect(collector: FlowCollector<ActivityInfo?>) {
        // Upstream is collected in the caller's coroutine, so each upstream change waits until the
        // downstream emit returns.
        upstream.collect(
            object : FlowCollector<SingleQueryChange<RmActivityInfo>> {
                override suspend fun emit(value: SingleQueryChange<RmActivityInfo>) {
                    // A change whose obj is null is emitted as null, not skipped.
                    GetActivityByIdFromCacheMapCollector(
                        collector = collector,
                        store = store,
                        value = value,
                    )
                }
            },
        )
    }
}
