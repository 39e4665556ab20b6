/*
 * Declares the user events for adding an approved contact: choosing email or phone, editing either
 * input, and submitting each kind.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.domain.entities.ContactType

interface AddApprovedContactActions {
    fun onCreatePhoneContactClicked()
    fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber)
    fun onCreateEmailContactClicked()
    fun onEmailInputChanged(newInput: String)
    fun onContactTypeSelected(contactType: ContactType)


}
