package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ContactId

/**
 * Operations the contacts section can trigger; each takes a contact state or its id.
 */
interface CloakDetailContactsActions {
  fun refreshContacts()
  fun editContact(contact: ContactUiState)
  fun deleteContact(contactId: ContactId)
  fun setContactSortOrder(contactId: ContactId, sortOrder: Long)
  fun saveContact(contact: ContactUiState)
  fun dismissContact(contactId: ContactId)
}
