/*
 * Implements both the actions and the states of the call-start screen with fixed values and empty
 * actions, so the UI can be built without real logic. Only contactNameStateHolder is created once;
 * every other property is a getter that builds a new flow on each read, and each flowOf emits one
 * value and then completes. Calling any action does nothing.
 */
package app.android.cloaked.features.activity.init.call

import android.content.Context
import app.android.cloaked.features.activity.init.ContactNameResultKey
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.EmptyCoroutineContext

class InitCallActivityViewModelFake : InitCallActivityActions, InitCallActivityStates {
    /**
     * Built with a new AppNavigator and a scope on EmptyCoroutineContext, which has no Job or
     * dispatcher of its own, plus the Call result key.
     */
    override val contactNameStateHolder = ContactNameStateHolder(
        AppNavigator(),
        CoroutineScope(EmptyCoroutineContext),
        ContactNameResultKey.Call
    )
    override val phoneNumber: Flow<String> get() = MutableStateFlow("212-555-0147")
    override val isBusy: Flow<Boolean> get() = flowOf(false)
    override val isKeyboardVisible: Flow<Boolean> get() = flowOf(true)
    override val isReady: Flow<Boolean> get() = flowOf(true)
    /**
     * Because the getter returns a new MutableStateFlow each time, a value written to avatarColor
     * is not seen by the next read.
     */
    override val avatarColor: MutableStateFlow<String> get() = MutableStateFlow("#0094C6")
    override val isCallEnabled: Flow<Boolean> get() = flowOf(true)
    /**
     * Each read gives a fresh UiEventsFlow, so anything emitted into one is never seen by a
     * collector of another.
     */
    override val primarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
        get() = UiEventsFlow()
    override val secondarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
        get() = UiEventsFlow()
    override val tertiarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
        get() = UiEventsFlow()
    override val verificationEvents: UiEventsFlow<VerificationFlowData> get() = UiEventsFlow()

    override fun onCallPermissionGranted() {

    }

    override fun onOpenSettings(context: Context) {

    }

    override fun onBack() {
    }

    override fun onNumberSelected(number: String) {
    }

    override fun onDismiss() {
    }

    override fun onPrimaryAction(data: InitActivityInformationalSheetData) {
    }

    override fun onSecondaryAction(data: InitActivityInformationalSheetData) {
    }

    override fun onVerificationFlow(data: VerificationFlowData) {
    }

    override fun onInfoSheetClosed(data: InitActivityInformationalSheetData) {
    }
}
