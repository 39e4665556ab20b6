package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityId

/**
 * Wraps the raw activity id of a request in an ActivityId.
 */
internal object PendingRequestActivityIdMapper : Function1<PendingRequestUiModel, ActivityId> {
    override fun invoke(request: PendingRequestUiModel): ActivityId = ActivityId(request.activityId)
}
