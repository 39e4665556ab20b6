package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

/**
 * Common view of an activity entry, whatever its type.
 */
interface ActivityInfo {
    val id: Long
    val isRead: Boolean
    /**
     * Null when the activity has no associated contact.
     */
    val contact: Contact?
    val isStarred: Boolean
    val isArchived: Boolean
    val createdAt: ZonedDateTime
    val isPinned: Boolean
    val updatedAt: ZonedDateTime
    val type: ActivityType
    val isDeleted: Boolean
    val deletedAt: ZonedDateTime
    /**
     * Held as a raw Long apart from the ZonedDateTime fields.
     */
    val timestamp: Long
}
