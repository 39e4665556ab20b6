/*
 * Wraps a fetchPendingRequestActivities call with a fixed id and type as a no-argument suspend
 * function, the same shape as get's loadData.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityType

private class GetPendingRequestsUseCaseGet2(
    private val useCase: GetPendingRequestsUseCase,
    private val id: Long?,
    private val type: ActivityType
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        useCase.fetchPendingRequestActivities(id, type)
    }
}
