/*
 * Holds one phone conversation row for the inbox list. It fills the shared inbox item fields (ids,
 * read and starred flags, contact) and adds phone-specific display data. The preview is either
 * text or an attachment count, and contactId and contactName may be null.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

data class PhoneConversationUiModel(
    override val activityId: ActivityId,
    override val identityId: Long,
    override val threadId: String,
    override val isRead: Boolean,
    override val isStarred: Boolean,
    override val contactId: PhoneContactId?,
    val identityName: String,
    val conversationId: String,
    val contactName: String?,
    val deliveryDate: LocalDateTime,
    val previewContent: PhoneConversationPreviewContent,
    val thumbnail: IdentityThumbnailUiModel,
) : InboxItemUiModel
