/*
 * Collector for cloak lists. It forwards each list as PendingRequestsData built from the fixed
 * activities and the received cloaks, with size set to the activity count rather than the cloak
 * count.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityInfo
import kotlinx.coroutines.flow.FlowCollector

internal class GetPendingRequestsUseCaseGetLambda2Map1Collector(
    private val collector: FlowCollector<PendingRequestsData>,
    private val activities: List<ActivityInfo>
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        collector.emit(
            PendingRequestsData(
                activities = activities,
                cloaks = value,
                size = activities.size,
            )
        )
    }
}
