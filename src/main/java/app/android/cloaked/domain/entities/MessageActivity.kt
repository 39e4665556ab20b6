/*
 * Adapts a MessageContent into the ActivityInfo shape, so messages can appear alongside other
 * activity types. Ids, flags and timestamps come in through the constructor, while contact, read
 * state and deletedAt are read from messageContent on each access.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

data class MessageActivity(
    val messageContent: MessageContent,
    override val id: ActivityId,
    override val identityId: Long,
    override val inbound: Boolean,
    override val createdAt: ZonedDateTime,
    override val updatedAt: ZonedDateTime,
    override val deleted: Boolean,
    override val isEncrypted: Boolean,
    override val isStarred: Boolean,
    ): ActivityInfo {
    /**
     * Fixed for every instance, whatever the content holds.
     */
    override val type: ActivityType = ActivityType.Message
    override val contact: Contact?
        get() = messageContent.senderContact
    override val isRead: Boolean
        get() = messageContent.read
    override val deletedAt: ZonedDateTime
        get() = messageContent.deliveryDateTime
}
