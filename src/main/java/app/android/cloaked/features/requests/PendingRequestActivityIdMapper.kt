package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityId

/**
 * The activity id of a request.
 */
internal object PendingRequestActivityIdMapper : Function1<PendingRequestUiModel, ActivityId> {
    override fun invoke(request: PendingRequestUiModel): ActivityId = request.activityId
}
