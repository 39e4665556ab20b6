/*
 * Screen state pairing a contact with its identity's name and thumbnail.
 */
package app.android.cloaked.features.contacts.details

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class ContactDetailsUiState(
    val contact: ContactUiState,
    val identityName: String?,
    val isSupportCloakContact: Boolean,
    val identityThumbnail: IdentityThumbnailUiModel?,
) {
    /**
     * Declared in the class body, so it is left out of equals and toString, but every copy
     * recomputes it.
     */
    val isActionsEnabled = !contact.isBlocked
}
