/*
 * Describes one call in a conversation: the parties, direction, timestamps, the missed, many and
 * read flags, and an optional voicemail. A secondary constructor lets callers leave out
 * senderName. Equality, hashing and toString cover all thirteen properties and reach into
 * PhoneContact and CallVoicemail, so those types' own equals and hashCode decide part of the
 * outcome.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

class CallContent(
    val id: CallContentId,
    val conversationId: String,
    val recipient: String?,
    val senderName: String?,
    val inbound: Boolean,
    val senderContact: PhoneContact?,
    val deliveryDateTime: ZonedDateTime,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val missed: Boolean,
    val many: Boolean,
    val read: Boolean,
    val voicemail: CallVoicemail?
) {
    /**
     * Same as the primary constructor without senderName, which is set to a fixed non-null string.
     * Two calls built this way that are otherwise alike compare equal, but a call whose senderName
     * is null never equals them.
     */
    constructor(
        id: CallContentId,
        conversationId: String,
        recipient: String?,
        inbound: Boolean,
        senderContact: PhoneContact?,
        deliveryDateTime: ZonedDateTime,
        createdAt: ZonedDateTime,
        updatedAt: ZonedDateTime,
        missed: Boolean,
        many: Boolean,
        read: Boolean,
        voicemail: CallVoicemail?
    ) : this(
        id = id,
        conversationId = conversationId,
        recipient = recipient,
        senderName = "",
        inbound = inbound,
        senderContact = senderContact,
        deliveryDateTime = deliveryDateTime,
        createdAt = createdAt,
        updatedAt = updatedAt,
        missed = missed,
        many = many,
        read = read,
        voicemail = voicemail
    )

    /**
     * Compares every property, including the nullable ones. Null equals only null, so a call with
     * a voicemail never equals the same call without one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallContent) return false

        if (id != other.id) return false
        if (conversationId != other.conversationId) return false
        if (recipient != other.recipient) return false
        if (senderName != other.senderName) return false
        if (inbound != other.inbound) return false
        if (senderContact != other.senderContact) return false
        if (deliveryDateTime != other.deliveryDateTime) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (missed != other.missed) return false
        if (many != other.many) return false
        if (read != other.read) return false
        if (voicemail != other.voicemail) return false

        return true
    }

    /**
     * Nullable fields add 0 when null. For example, with recipient null, after id hash h1 and
     * conversationId hash h2 the value is (h1*31 + h2)*31 + 0 before senderName is mixed in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (senderName?.hashCode() ?: 0)
        result = 31 * result + inbound.hashCode()
        result = 31 * result + (senderContact?.hashCode() ?: 0)
        result = 31 * result + deliveryDateTime.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + missed.hashCode()
        result = 31 * result + many.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + (voicemail?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested objects print through their own toString, so voicemail shows as CallVoicemail(...) or
     * null.
     */
    override fun toString(): String {
        return "CallContent(" +
            "id=$id, " +
            "conversationId=$conversationId, " +
            "recipient=$recipient, " +
            "senderName=$senderName, " +
            "inbound=$inbound, " +
            "senderContact=$senderContact, " +
            "deliveryDateTime=$deliveryDateTime, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt, " +
            "missed=$missed, " +
            "many=$many, " +
            "read=$read, " +
            "voicemail=$voicemail)"
    }
}
