/*
 * Read-only view of a pending request shared by its variants: the identity and contact involved,
 * and whether approval or blocking is running.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

sealed interface PendingRequestUiModel {
    /**
     * The value PendingRequestActivityIdMapper returns.
     */
    val activityId: ActivityId
    val thumbnail: IdentityThumbnailUiModel
    val contactName: String
    val contactId: PhoneContactId
    /**
     * Null when no delivery time is known.
     */
    val deliveryDate: LocalDateTime?
    val identityName: String
    val isApprovingOngoing: Boolean
    val isBlockingOngoing: Boolean
    val identityId: Long
    val conversationId: String
}
