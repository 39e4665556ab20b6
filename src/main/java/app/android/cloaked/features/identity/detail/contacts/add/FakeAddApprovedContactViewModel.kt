/*
 * Supplies an actions implementation for previews in which every callback ignores its input. This
 * lets the add-contact content render without a real view model or any state changes.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.domain.entities.ContactType

internal class FakeAddApprovedContactViewModel : AddApprovedContactActions {
    override fun onContactTypeSelected(contactType: ContactType) {
        // No-op
    }

    override fun onEmailInputChanged(newInput: String) {
        // No-op
    }

    override fun onCreateEmailContactClicked() {
        // No-op
    }

    override fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber) {
        // No-op
    }

    override fun onCreatePhoneContactClicked() {
        // No-op
    }
}
