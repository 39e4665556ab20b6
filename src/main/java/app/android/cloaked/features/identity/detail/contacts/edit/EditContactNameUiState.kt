/*
 * Immutable snapshot of the edit-contact-name screen: the editable name text plus read-only
 * contact details, blocked flag and thumbnail.
 */
package app.android.cloaked.features.identity.detail.contacts.edit

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class EditContactNameUiState(
    val currentNameInput: String,
    val currentInitials: String,
    val cloakedInformation: String,
    val originalInformation: String,
    val isBlocked: Boolean,
    val identityThumbnail: IdentityThumbnailUiModel,
)
