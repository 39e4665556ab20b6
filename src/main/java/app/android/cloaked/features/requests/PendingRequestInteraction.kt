/*
 * Describes an approve or block action under way for one contact, with the contact name stored
 * only for blocking, where message passes it into the text. Both variants write value equality by
 * hand, so two interactions for the same contact compare equal.
 */
package app.android.cloaked.features.requests

import android.content.Context
import app.android.cloaked.domain.entities.PhoneContactId

sealed interface PendingRequestInteraction {
    val contactId: PhoneContactId

    /** User-facing description of this interaction. */
    fun message(context: Context): String =
        when (this) {
            is Approving -> context.getString(2131953715)
            is Blocking -> context.getString(2131953717, contactName)
        }

    /**
     * Equality and hash depend on contactId alone.
     */
    class Approving(override val contactId: PhoneContactId) : PendingRequestInteraction {
        override fun toString(): String =
            "Approving(contactId=${this.contactId})"

        override fun hashCode(): Int =
            this.contactId.hashCode()

        override fun equals(other: Any?): Boolean =
            if (this === other) true else if (
                other !is Approving
            ) false else this.contactId == other.contactId

    }

    /**
     * Equal only when both id and name match; the hash is the id hash times 31 plus the name hash,
     * so hashes 2 and 5 give 67.
     */
    class Blocking(override val contactId: PhoneContactId, val contactName: String) :
        PendingRequestInteraction {
        override fun toString(): String =
            "Blocking(contactId=${this.contactId}, contactName=${this.contactName})"

        override fun hashCode(): Int =
            this.contactId.hashCode() * 31 + this.contactName.hashCode()

        override fun equals(other: Any?): Boolean =
            if (this === other) true else if (
                other !is Blocking
            ) false else if (this.contactId != other.contactId) false
            else this.contactName == other.contactName

    }
}
