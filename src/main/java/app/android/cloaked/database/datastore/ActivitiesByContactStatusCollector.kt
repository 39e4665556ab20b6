/*
 * Maps each Realm results change to ActivityInfo entities through the store's mapper and forwards
 * the mapped list to the downstream collector.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.mapper.mapToEntities

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.FlowCollector

internal class ActivitiesByContactStatusCollector<T>(
    private val downstream: FlowCollector<List<ActivityInfo>>,
    private val store: RealmActivityDataStore,
) : FlowCollector<T> {
    /**
     * Only the ResultsChange type is checked at runtime; the element type RmActivityInfo is
     * assumed, not verified.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T): Unit =
        mapToEntities(store.mapper, (value as ResultsChange<RmActivityInfo>).list)
            .let { data ->
                downstream.emit(value = data)
            }
}
