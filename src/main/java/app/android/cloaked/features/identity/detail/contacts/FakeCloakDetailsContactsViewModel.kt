/*
 * Implements CloakDetailContactsActions with empty bodies: each of the six callbacks accepts its
 * contact, id or activity arguments and does nothing, so passing it where the interface is
 * required triggers no behaviour.
 */
package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ContactId

class FakeCloakDetailsContactsViewModel : CloakDetailContactsActions {
    override fun onReviewClicked(
        contactId: ContactId,
        activityId: ActivityId,
    ) {
    }

    override fun onContactClicked(contact: ContactUiState) {
    }

    override fun onDismissContactClicked(contact: ContactId) {
    }

    override fun onBlockContactClicked(contact: ContactId) {
    }

    override fun onUnblockContactClicked(contact: ContactUiState) {
    }

    override fun onAddNewContactClicked() {
    }
}
