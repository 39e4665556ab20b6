package app.android.cloaked.features.contacts.actions

import app.android.cloaked.domain.entities.ContactWithCloak
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class ContactActionsListItem(
    val contactWithCloak: ContactWithCloak,
) {
    /**
     * Copied once at construction, so equality of two items follows from their contactWithCloak
     * alone.
     */
    val contactId: ContactId = contactWithCloak.contact.contactId

    // An empty cloak name is exposed as null
    val cloakName: String? = contactWithCloak.cloak.let { if (it.name.isNotEmpty()) it.name else null }

    val thumbnail: IdentityThumbnailUiModel = contactWithCloak.cloak.toThumbnailUiModel()

    /**
     * The display name comes from ContactUiState so it matches the name shown elsewhere;
     * allowBlock is fixed to true and only the name is kept.
     */
    val displayName = ContactUiState(
        contact = contactWithCloak.contact,
        allowBlock = true,
    ).displayName
}
