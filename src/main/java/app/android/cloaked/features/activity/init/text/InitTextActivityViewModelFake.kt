/*
 * Stands in for the view model when the screen is rendered without real data: every action does
 * nothing and every state is a constant. Each getter builds a new flow or event stream on every
 * read, so a value written to one is gone on the next read and no event ever arrives. Both buttons
 * read as visible, the contact lists as empty and the verifying flag as false, so the full form is
 * shown.
 */
package app.android.cloaked.features.activity.init.text

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.activity.init.ContactNameResultKey
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.EmptyCoroutineContext

internal class InitTextActivityViewModelFake : InitTextActivityActions, InitTextActivityStates {
    /**
     * Built on a new AppNavigator and a standalone scope that is not tied to any lifecycle, and it
     * uses the Email result key, whereas the real view model uses Text.
     */
    override val contactNameStateHolder = ContactNameStateHolder(
        navigator = AppNavigator(),
        viewModelScope = CoroutineScope(EmptyCoroutineContext),
        contactNameResultKey = ContactNameResultKey.Email
    )
    override val sheetEvents get() = UiEventsFlow<InitActivityInformationalSheetData>()
    override val sheetDismissals get() = UiEventsFlow<InitActivityInformationalSheetData>()
    /**
     * Always shows the contact name and Next buttons, so the whole form is what gets rendered.
     */
    override val isContactNameButtonVisible: Flow<Boolean> get() = MutableStateFlow(true)
    /**
     * Although this flow is mutable, each read returns a new instance, so any write is lost.
     */
    override val isVerifying: MutableStateFlow<Boolean> get() = MutableStateFlow(false)
    override val contacts: StateFlow<List<ContactUiState>> get() = MutableStateFlow(listOf())
    override val verificationEvents get() = UiEventsFlow<VerificationFlowData>()
    override val sheetResults get() = UiEventsFlow<InitActivityInformationalSheetData>()
    /**
     * With no chosen contact, the screen shows the typed-number state.
     */
    override val selectedContact: StateFlow<ContactUiState?> get() = MutableStateFlow(null)
    override val isNextButtonVisible: Flow<Boolean> get() = MutableStateFlow(true)

    override fun onSheetConfirm(data: InitActivityInformationalSheetData) {
    }

    override fun onAddNewVerifiedPhone(data: VerificationFlowData) {
    }
    override fun onInformationalSheetAction(data: InitActivityInformationalSheetData) {
    }
    override fun onNextButtonClicked() {
    }
    override fun onContactSelected(contact: ContactUiState) {

    }
    override fun onSheetDismissed(data: InitActivityInformationalSheetData) {

    }
    override fun onRetry() {

    }
    override fun onPhoneNumberChanged(newState: ValidatedPhoneNumber) {

    }
    override fun onContinue() {

    }
}
