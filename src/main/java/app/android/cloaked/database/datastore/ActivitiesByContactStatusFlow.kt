/*
 * Wraps an untyped upstream flow so that collecting it yields ActivityInfo lists; each collect
 * subscribes upstream through a new ActivitiesByContactStatusCollector that shares the store.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivitiesByContactStatusFlow(
    private val upstream: Flow<Any?>,
    private val store: RealmActivityDataStore,
) : Flow<List<ActivityInfo>> {
    override suspend fun collect(collector: FlowCollector<List<ActivityInfo>>): Unit =
        upstream.collect(ActivitiesByContactStatusCollector(collector, store))
}
