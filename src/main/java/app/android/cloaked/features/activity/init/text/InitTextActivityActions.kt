/*
 * Declares the inputs the text setup screen sends to its state holder: edits to the phone field, a
 * pick from the contact suggestions, the Next press, retry and continue, starting phone
 * verification, and the confirm, dismiss and action callbacks of the informational sheet.
 */
package app.android.cloaked.features.activity.init.text

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.verification.VerificationFlowData

internal interface InitTextActivityActions {
    fun onPhoneNumberChanged(newState: ValidatedPhoneNumber)
    fun onContinue()
    fun onRetry()
    fun onAddNewVerifiedPhone(data: VerificationFlowData)
    fun onNextButtonClicked()
    fun onInformationalSheetAction(data: InitActivityInformationalSheetData)
    fun onSheetConfirm(data: InitActivityInformationalSheetData)
    fun onSheetDismissed(data: InitActivityInformationalSheetData)
    fun onContactSelected(contact: ContactUiState)
}
