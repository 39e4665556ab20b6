/*
 * Exposes an untyped upstream flow as a flow of identity id lists by collecting it through
 * FilterMutedActivitiesCollector.
 */
package app.android.cloaked.database.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterMutedActivitiesFlow(
    private val upstream: Flow<Any?>,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>): Unit =
        upstream.collect(FilterMutedActivitiesCollector(collector))
}
