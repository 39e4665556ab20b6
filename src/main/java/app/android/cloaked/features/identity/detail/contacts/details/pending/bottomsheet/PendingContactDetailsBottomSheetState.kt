/*
 * Holds what the sheet is built from: the contact with its single activity, whether to offer the
 * identity button, and an identity name and thumbnail that may be null.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactWithSingleActivityUiState

data class PendingContactDetailsBottomSheetState(
    val contactWithSingleActivity: ContactWithSingleActivityUiState,
    val showViewIdentityButton: Boolean,
    val identityName: String?,
    val identityThumbnail: IdentityThumbnailUiModel?,
)
