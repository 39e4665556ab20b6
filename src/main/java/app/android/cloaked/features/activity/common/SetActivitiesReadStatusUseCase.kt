package app.android.cloaked.features.activity.common

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.UpdateActivitiesReadStatusRequest
import app.android.cloaked.domain.entities.ActivityId
import javax.inject.Inject

/**
 * Marks the given activities read or unread on the server, then in the stored activities the
 * lists show.
 */
class SetActivitiesReadStatusUseCase @Inject constructor(
    private val activityAPI: ActivityAPI,
    private val activityDataStore: ActivityDataStore,
) {
    suspend fun setReadStatus(
        isRead: Boolean,
        activityIds: List<ActivityId>,
        identityId: Long?,
    ): Result<Unit> = runCatching {
        activityAPI.updateActivitiesReadStatus(
            if (isRead) "read" else "unread",
            UpdateActivitiesReadStatusRequest(ArrayList(activityIds.map { it.value })),
        )
        activityDataStore.updateActivityReadStatus(activityIds, isRead)
    }
}
