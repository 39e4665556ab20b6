/*
 * Declares the callbacks a contacts list uses to report clicks; some hand over a whole
 * ContactUiState, others only a ContactId.
 */
package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ContactId

interface CloakDetailContactsActions {
  fun onAddNewContactClicked()
  fun onUnblockContactClicked(contact: ContactUiState)
  fun onBlockContactClicked(contact: ContactId)
  /**
   * Needs both ids, so a review targets one activity of one contact.
   */
  fun onReviewClicked(contactId: ContactId, activityId: ActivityId)
  fun onContactClicked(contact: ContactUiState)
  fun onDismissContactClicked(contact: ContactId)
}
