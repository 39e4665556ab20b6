/*
 * UI state for one pending call request: the PendingRequestUiModel fields plus read state, an
 * optional voicemail and a location string.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

/**
 * All properties are vals, so state changes such as setting isApprovingOngoing go through copy.
 * deliveryDate and voicemail may be null.
 */
data class PendingCallRequestUiModel(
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
    val voicemail: CallVoicemail?,
    val location: String
) : PendingRequestUiModel
