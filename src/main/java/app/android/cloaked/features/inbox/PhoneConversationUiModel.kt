package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

data class PhoneConversationUiModel(
    val activityId: ActivityId,
    val identityId: Long,
    val threadId: String,
    val isRead: Boolean,
    val isStarred: Boolean,
    override val contactId: PhoneContactId?,
    val identityName: String,
    val conversationId: String,
    val contactName: String?,
    val deliveryDate: LocalDateTime,
    val previewContent: PhoneConversationPreviewContent,
    val thumbnail: IdentityThumbnailUiModel,
) : InboxItemUiModel {
    /**
     * The id is the identity id, so several conversations of one identity share the same id.
     */
    override val id: Long
        get() = identityId

    /**
     * The activity id stands in as the item's timestamp and feeds InboxUiState.activityIds.
     */
    override val timestamp: ActivityId
        get() = activityId

    override val isUnread: Boolean
        get() = isStarred

    override val previewText: String
        get() = threadId

    override val isSelected: Boolean
        get() = isRead
}
