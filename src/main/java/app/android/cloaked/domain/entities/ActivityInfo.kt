package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

/**
 * Common view of an activity entry, whatever its type.
 */
sealed interface ActivityInfo {
    val id: ActivityId
    val identityId: Long
    val inbound: Boolean
    val isRead: Boolean
    /**
     * Null when the activity has no associated contact.
     */
    val contact: Contact?
    val isStarred: Boolean
    val createdAt: ZonedDateTime
    val updatedAt: ZonedDateTime
    val type: ActivityType
    val deleted: Boolean
    val isEncrypted: Boolean
    /**
     * The time lists sort the activity by: when its content was delivered.
     */
    val deletedAt: ZonedDateTime
}
