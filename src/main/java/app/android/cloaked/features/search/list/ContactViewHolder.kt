/*
 * Adapts a ContactWithCloak into the values a contact search row shows: the contact id, the cloak
 * name, a thumbnail taken from the cloak, and primary and secondary text taken from a
 * ContactUiState. All derived values are computed once, at construction. Equality uses only
 * searchText and contactWithCloak.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.ContactWithCloak
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class ContactViewHolder(
    val searchText: String,
    val contactWithCloak: ContactWithCloak,
) {
  val contactId: ContactId = contactWithCloak.contact.contactId
  val cloakName: String = contactWithCloak.cloak.displayName


  /**
   * allowBlock is always true here.
   */
  val contactUiState = ContactUiState(
      allowBlock = true,
      contact = contactWithCloak.contact,
  )

  /**
   * The row's main text is the cloaked information, and the secondary line shows the original
   * information.
   */
  val displayName = contactUiState.cloakedInformation
  val secondaryText = contactUiState.originalInformation
  val thumbnail: IdentityThumbnailUiModel = contactWithCloak.cloak.toThumbnailUiModel()

  /**
   * Matching runs against the same text that is displayed.
   */
  val searchableName = displayName
}
