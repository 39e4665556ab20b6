package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ContactId

/**
 * No-op implementation of the contact actions; every call is ignored and nothing is stored.
 */
class FakeCloakDetailsContactsViewModel : CloakDetailContactsActions {
    override fun setContactSortOrder(
        contactId: ContactId,
        sortOrder: Long,
    ) {
    }

    override fun saveContact(contact: ContactUiState) {
    }

    override fun dismissContact(contact: ContactId) {
    }

    override fun deleteContact(contact: ContactId) {
    }

    override fun editContact(contact: ContactUiState) {
    }

    override fun refreshContacts() {
    }
}
