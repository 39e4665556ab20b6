/*
 * Performs the flatMapLatest step. For each activity list it gathers their cloakId values, passes
 * them through F_2.C0 to query cloakDataStore, and re-emits the resulting cloak flow paired with
 * those activities.
 */
package app.android.cloaked.features.requests

import Vb.F_2
import app.android.cloaked.domain.entities.ActivityInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class GetPendingRequestsUseCaseGetFlatMapLatest(private val useCase: GetPendingRequestsUseCase) :
    suspend (FlowCollector<PendingRequestsData>, List<ActivityInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PendingRequestsData>, activities: List<ActivityInfo>) {
        val cloakIds = activities.map { it.cloakId }
        val cloaksFlow = useCase.cloakDataStore.getCloaksByIds(F_2.C0(cloakIds))
        collector.emitAll(GetPendingRequestsUseCaseGetLambda2Map(cloaksFlow, activities))
    }
}
