/*
 * Declares the read-only state a call-start screen observes: the contact name holder, the dialled
 * number, busy, keyboard, readiness and call-enabled flags, and one-shot event streams for three
 * sheets and for verification, plus request errors inherited from RequestErrorEmitter.
 */
package app.android.cloaked.features.activity.init.call

import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.common.RequestErrorEmitter
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface InitCallActivityStates : RequestErrorEmitter {
    val contactNameStateHolder: ContactNameStateHolder
    val phoneNumber: Flow<String>
    val isBusy: Flow<Boolean>
    /**
     * Unlike the other values, avatarColor is a MutableStateFlow, so holders of this interface can
     * also write it.
     */
    val avatarColor: MutableStateFlow<String>

    val isKeyboardVisible: Flow<Boolean>
    val isReady: Flow<Boolean>
    val isCallEnabled: Flow<Boolean>

    val primarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
    val secondarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
    val tertiarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>

    val verificationEvents: UiEventsFlow<VerificationFlowData>
}
