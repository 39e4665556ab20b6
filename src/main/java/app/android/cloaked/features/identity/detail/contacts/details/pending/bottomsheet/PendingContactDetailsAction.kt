/*
 * Approve and block callbacks, each given the id of the contact it acts on.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import app.android.cloaked.domain.entities.ContactId

interface PendingContactDetailsAction {
    fun onApprove(contactId: ContactId)

    fun onBlock(contactId: ContactId)
}
