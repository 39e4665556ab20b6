/*
 * Holds the display data for one email thread row. Implementing InboxItemUiModel lets it share the
 * inbox list and its actions with other item kinds.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

data class EmailThreadUiModel(
    override val activityId: ActivityId,
    override val identityId: Long,
    override val threadId: String,
    override val isRead: Boolean,
    override val isStarred: Boolean,
    override val contactId: EmailContactId?,
    val identityName: String,
    val contactName: String?,
    val deliveryDate: LocalDateTime,
    val previewContent: String,
    val subject: String,
    val thumbnail: IdentityThumbnailUiModel,
    val attachments: List<EmailAttachment>,
) : InboxItemUiModel
