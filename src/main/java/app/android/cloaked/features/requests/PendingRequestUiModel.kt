package app.android.cloaked.features.requests

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

/**
 * Common fields shared by every kind of pending request shown in the list.
 */
sealed interface PendingRequestUiModel {
    val activityId: Long
    val contactId: Long
    val requestId: Long
    /**
     * Null when no creation time is known.
     */
    val createdAt: LocalDateTime?
    val title: String
    val subtitle: String
    val thumbnail: IdentityThumbnailUiModel
    val name: String
    val isVerified: Boolean
    val isBlocked: Boolean
}
