/*
 * Holds one calls log row: activity and identity ids, thumbnail, delivery time, optional contact
 * and voicemail, call type, identity name and read flag. It derives the unread flag and a display
 * name, and can copy itself under another activity id.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

import java.time.LocalDateTime

data class CallsLogItemUiModel(val activityId: ActivityId, val identityId: Long, val thumbnail: IdentityThumbnailUiModel, val deliveryDate: LocalDateTime, val contact: ContactUiState?, val callType: CallType, val identityName: String, val voicemail: CallVoicemail?, val isRead: Boolean) {
    val isUnread: Boolean = !isRead

    /**
     * A non-null contact name wins; otherwise a non-empty identity name is used, and with no
     * contact and an empty identity name the result is null.
     */
    val displayName: String? = contact?.displayName ?: if (identityName.length > 0) identityName else null

    /**
     * Builds a new model that keeps every other field and changes only the activity id.
     */
    fun withActivityId(activityId: ActivityId): CallsLogItemUiModel {
        return CallsLogItemUiModel(activityId = activityId, identityId = identityId, thumbnail = thumbnail, deliveryDate = deliveryDate, contact = contact, callType = callType, identityName = identityName, voicemail = voicemail, isRead = isRead)
    }
}
