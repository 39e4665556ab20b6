/*
 * Declares the state the text setup screen reads back: flows that gate the Next and contact name
 * buttons, a verifying flag, and one-shot streams for verification and informational sheet events.
 * It also exposes the contact suggestions, the chosen contact and the contact name holder, and it
 * inherits RequestErrorEmitter, so each implementation carries the request errors as well.
 */
package app.android.cloaked.features.activity.init.text

import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.common.RequestErrorEmitter
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal interface InitTextActivityStates : RequestErrorEmitter {
    val isNextButtonVisible: Flow<Boolean>
    val isContactNameButtonVisible: Flow<Boolean>
    /**
     * Unlike the other state here, this is typed as a MutableStateFlow, so anything holding the
     * interface can also write it.
     */
    val isVerifying: MutableStateFlow<Boolean>

    val verificationEvents: UiEventsFlow<VerificationFlowData>
    val sheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
    val sheetDismissals: UiEventsFlow<InitActivityInformationalSheetData>
    val sheetResults: UiEventsFlow<InitActivityInformationalSheetData>

    val selectedContact: StateFlow<ContactUiState?>
    val contactNameStateHolder: ContactNameStateHolder
    val contacts: StateFlow<List<ContactUiState>>
}
