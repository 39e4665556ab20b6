package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId

interface SetInboxItemsReadStatusUseCase {
    /**
     * The single isRead value applies to every given activity id and thread id; identityId may be
     * null.
     */
    suspend fun setItemsReadStatus(
        isRead: Boolean,
        activityIds: ArrayList<ActivityId>,
        threadIds: ArrayList<String>,
        identityId: Long?
    )
}
