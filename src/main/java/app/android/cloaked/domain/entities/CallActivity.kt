/*
 * Wraps a CallContent as a call-type activity. Identity, direction, timestamps and flags come from
 * the constructor, while contact, read state and deletedAt are read live from the wrapped content.
 * equals, hashCode and toString all use the same nine constructor values, so two activities match
 * only when their content and every flag agree.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

/****
 * Used to represent objects of type {@see ActivityType#Call}.
 *
 */
class CallActivity(
    val callContent: CallContent,
    override val id: ActivityId,
    override val identityId: Long,
    override val inbound: Boolean,
    override val createdAt: ZonedDateTime,
    override val updatedAt: ZonedDateTime,
    override val deleted: Boolean,
    override val isEncrypted: Boolean,
    override val isStarred: Boolean
) : ActivityInfo {
    /**
     * Fixed for every instance, so equals and hashCode leave it out.
     */
    override val type: ActivityType = ActivityType.Call

    override val deletedAt: ZonedDateTime
        get() = callContent.deliveryDateTime

    /**
     * Null whenever the wrapped content has no sender contact.
     */
    override val contact: Contact?
        get() = callContent.senderContact

    override val isRead: Boolean
        get() = callContent.read

    /**
     * Derived properties are not compared here, because they follow from callContent, which is
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallActivity) return false

        if (callContent != other.callContent) return false
        if (id != other.id) return false
        if (identityId != other.identityId) return false
        if (inbound != other.inbound) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (deleted != other.deleted) return false
        if (isEncrypted != other.isEncrypted) return false
        if (isStarred != other.isStarred) return false

        return true
    }

    /**
     * Mixes fields in the same order equals checks them, multiplying by 31 at each step, so equal
     * activities hash alike.
     */
    override fun hashCode(): Int {
        var result = callContent.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + identityId.hashCode()
        result = 31 * result + inbound.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + isEncrypted.hashCode()
        result = 31 * result + isStarred.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallActivity(" +
            "callContent=$callContent, " +
            "id=$id, " +
            "identityId=$identityId, " +
            "inbound=$inbound, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt, " +
            "deleted=$deleted, " +
            "isEncrypted=$isEncrypted, " +
            "isStarred=$isStarred" +
            ")"
    }
}
