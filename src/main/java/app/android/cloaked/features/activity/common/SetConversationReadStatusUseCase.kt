package app.android.cloaked.features.activity.common

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.UpdateConversationReadStatusRequest
import javax.inject.Inject

/**
 * Marks a whole text conversation read or unread on the server, then in the stored activities
 * (unread: its newest message).
 */
interface SetConversationReadStatusUseCase {
    suspend fun setReadStatus(isRead: Boolean, conversationId: String, identityId: Long?): Result<Unit>
}

class DefaultSetConversationReadStatusUseCase @Inject constructor(
    private val activityAPI: ActivityAPI,
    private val activityDataStore: ActivityDataStore,
) : SetConversationReadStatusUseCase {
    override suspend fun setReadStatus(isRead: Boolean, conversationId: String, identityId: Long?): Result<Unit> =
        runCatching {
            activityAPI.updateConversationReadStatus(
                if (isRead) "read" else "unread",
                UpdateConversationReadStatusRequest(conversationId),
            ).getOrThrow()
            if (isRead) {
                activityDataStore.markConversationsAsRead(listOf(conversationId))
            } else {
                activityDataStore.markMostRecentInConversationsAsUnread(listOf(conversationId))
            }
        }
}
