/*
 * Pairs a contact with its cloak and exposes the contact's update time.
 */
package app.android.cloaked.domain.entities

data class ContactWithCloak(
    val contact: Contact,
    val cloak: Cloak,
) {
    companion object {
        val EMPTY = ContactWithCloak(
            PhoneContact.sample, Cloak.SAMPLE
        )
    }

    /**
     * Computed once, on first read, by taking updatedAt from whichever of the two contact kinds is
     * held.
     */
    val updatedAt by lazy {
        when(contact) {
            is EmailContact -> contact.updatedAt
            is PhoneContact -> contact.updatedAt
        }
    }
}
