/*
 * Adapts an email to ActivityInfo: identity and flags come from constructor fields, while contact,
 * read state and deletedAt are read from emailContent on each access.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

data class EmailActivity(
    val emailContent: EmailContent,
    override val id: ActivityId,
    override val identityId: Long,
    override val inbound: Boolean,
    override val createdAt: ZonedDateTime,
    override val updatedAt: ZonedDateTime,
    override val deleted: Boolean,
    override val isEncrypted: Boolean,
    override val isStarred: Boolean,
) : ActivityInfo {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    override val type: ActivityType = ActivityType.Email

    override val contact: Contact?
        get() = emailContent.senderContact

    override val isRead: Boolean
        get() = emailContent.read

    override val deletedAt: ZonedDateTime
        get() = emailContent.deliveryDateTime
}
