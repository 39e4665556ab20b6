package app.android.cloaked.features.activity.common

import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.UpdateConversationReadStatusRequest
import javax.inject.Inject

/**
 * Marks a whole text conversation read or unread on the server.
 */
interface SetConversationReadStatusUseCase {
    suspend fun setReadStatus(isRead: Boolean, conversationId: String, identityId: Long?): Result<Unit>
}

class DefaultSetConversationReadStatusUseCase @Inject constructor(
    private val activityAPI: ActivityAPI,
) : SetConversationReadStatusUseCase {
    override suspend fun setReadStatus(isRead: Boolean, conversationId: String, identityId: Long?): Result<Unit> =
        runCatching {
            activityAPI.updateConversationReadStatus(
                if (isRead) "read" else "unread",
                UpdateConversationReadStatusRequest(conversationId),
            ).getOrThrow()
        }
}
