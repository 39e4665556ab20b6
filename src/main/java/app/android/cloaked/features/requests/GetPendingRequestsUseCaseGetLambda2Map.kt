/*
 * A cold flow that subscribes to the cloak flow on every collection. It turns each emitted cloak
 * list into PendingRequestsData through GetPendingRequestsUseCaseGetLambda2Map1Collector, always
 * paired with the same activities.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetPendingRequestsUseCaseGetLambda2Map(
    private val upstream: Flow<List<*>>,
    private val activities: List<ActivityInfo>
) : Flow<PendingRequestsData> {

    override suspend fun collect(collector: FlowCollector<PendingRequestsData>) {
        upstream.collect(GetPendingRequestsUseCaseGetLambda2Map1Collector(collector, activities))
    }

}
