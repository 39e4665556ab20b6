/*
 * Holds the display state of one pending message request, adding read status, message text and
 * attachment count to the fields that PendingRequestUiModel requires.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

import java.time.LocalDateTime

/**
 * Being a data class, equality and copy cover every constructor field, so a copy with a different
 * approving or blocking flag compares unequal to the original.
 */
data class PendingMessageRequestUiModel(
    override val activityId: ActivityId,
    override val thumbnail: IdentityThumbnailUiModel,
    override val contactName: String,
    override val contactId: PhoneContactId,
    override val deliveryDate: LocalDateTime?,
    override val identityName: String,
    val isRead: Boolean,
    override val isApprovingOngoing: Boolean,
    override val isBlockingOngoing: Boolean,
    override val identityId: Long,
    override val conversationId: String,
    val text: String,
    val attachmentCount: Int,
) : PendingRequestUiModel
