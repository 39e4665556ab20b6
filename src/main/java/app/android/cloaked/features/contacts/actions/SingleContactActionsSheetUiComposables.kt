package app.android.cloaked.features.contacts.actions

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.contacts.details.ContactDetailsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

object SingleContactActionsSheetUiComposables {

    /**
     * Fixed sample content for a single email contact, shown as selected with a named identity and
     * a placeholder thumbnail, while no test email is being sent.
     */
    val composableContent: @Composable () -> Unit = {
        SingleContactActionsContent(
            item = ContactDetailsUiState(
                contact = ContactUiState(
                    contact = EmailContact.TEST_CONTACT,
                    isSelected = true,
                ),
                cloakName = "Example Identity",
                isSendingTestEmail = false,
                thumbnail = IdentityThumbnailUiModel.placeholder,
            ),
            onUpdateDetails = { },
            onViewDetails = { },
            onDeleteClicked = { },
        )

    }

}
