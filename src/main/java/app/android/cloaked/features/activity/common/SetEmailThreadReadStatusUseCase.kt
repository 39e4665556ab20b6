package app.android.cloaked.features.activity.common

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.UpdateEmailThreadReadStatusRequest
import javax.inject.Inject

/**
 * Marks a whole email thread read or unread on the server, then in the stored activities
 * (unread: its newest email).
 */
interface SetEmailThreadReadStatusUseCase {
    suspend fun setReadStatus(isRead: Boolean, threadId: String, identityId: Long?): Result<Unit>
}

class DefaultSetEmailThreadReadStatusUseCase @Inject constructor(
    private val activityAPI: ActivityAPI,
    private val activityDataStore: ActivityDataStore,
) : SetEmailThreadReadStatusUseCase {
    override suspend fun setReadStatus(isRead: Boolean, threadId: String, identityId: Long?): Result<Unit> =
        runCatching {
            activityAPI.updateThreadReadStatus(
                if (isRead) "read" else "unread",
                UpdateEmailThreadReadStatusRequest(threadId),
            )
            if (isRead) {
                activityDataStore.markEmailThreadsAsRead(listOf(threadId))
            } else {
                activityDataStore.markMostRecentInEmailThreadsAsUnread(listOf(threadId))
            }
        }
}
