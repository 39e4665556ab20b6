/*
 * Provides fixed sample content for the single-contact action sheet, built from the test email
 * contact wrapped in ContactUiState with blocking allowed and marked as not a support contact.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.contacts.details.ContactDetailsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

/**
 * All three callbacks passed below are empty, so view-details, dismiss and view-identity taps have
 * no effect in this content.
 */
object SingleContactActionsSheetUiComposables {

    /**
     * Fixed sample content for a single email contact, with a named identity and a placeholder
     * thumbnail.
     */
    val composableContent: @Composable () -> Unit = {
        SingleContactActionsContent(
            state = ContactDetailsUiState(
                contact = ContactUiState(
                    contact = EmailContact.TEST_CONTACT,
                    allowBlock = true,
                ),
                identityName = "Example Identity",
                isSupportCloakContact = false,
                identityThumbnail = IdentityThumbnailUiModel.placeholder,
            ),
            onViewDetails = { },
            onDismiss = { },
            onViewIdentity = { },
        )

    }

}
