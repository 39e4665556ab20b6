/*
 * Builds a fixed state by hand and renders PendingContactDetails with it, with the do-nothing fake
 * handling every callback. No ViewModel or repository is involved.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.identity.detail.contacts.ContactWithSingleActivityUiState
import java.time.LocalDateTime

@Composable
fun PendingContactDetailsPreview() {
    val action = PendingContactDetailsActionFake()
    // updatedAt takes the current time, so this value differs on every render; the ids are zero
    // and some text fields are empty.
    val mockContact =
        PhoneContact(
            id = PhoneContactId(0),
            identityID = 0,
            status = ContactStatus.APPROVED,
            firstName = "John",
            lastName = "Doe",
            originalPhone = "+15055550100",
            cloakedContactPhone = "+16175550101",
            originalName = "",
            company = "",
            location = "Massachusetts",
            updatedAt = LocalDateTime.now(),
        )

    // activity is null, so the sheet is shown without an activity, and a view-activity press
    // reaches only the fake, not the ViewModel's non-null assertion.
    val contactUiState =
        ContactWithSingleActivityUiState(
            contactUiState = ContactUiState(contact = mockContact, allowBlock = true),
            activity = null,
        )

    val state =
        PendingContactDetailsBottomSheetState(
            contactWithSingleActivity = contactUiState,
            showViewIdentityButton = true,
            identityName = "Amazon",
            identityThumbnail = IdentityThumbnailUiModel.placeholder,
        )
    // One fake fills both parameters because it implements both interfaces.
    PendingContactDetails(
        state = state,
        action = action,
        bottomSheetActions = action,
    )
}
