/*
 * Implements the same actions and states as PhoneInputVerificationViewModel with fixed values and
 * no logic. The action methods do nothing, and onFlowDataUpdated ignores its input and returns one
 * hard-coded ActivityInitVerificationFlowData at the OTP step.
 */
package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class PhoneInputVerificationViewModelFake :
    PhoneInputVerificationActions,
    PhoneInputVerificationStates {
    /**
     * This property is declared with a getter, so each read builds a new flow holding the same
     * text, and a write to one instance is not seen by the next read. The same holds for every
     * state property below.
     */
    override val errorMessage: MutableStateFlow<String>
        get() = MutableStateFlow("Phone already taken")

    override val verificationResults: UiEventsFlow<Boolean>
        get() = UiEventsFlow()

    /**
     * currentFlow is never read; the result has the Call type and the sample number whatever is
     * passed in.
     */
    override fun onFlowDataUpdated(currentFlow: VerificationFlowData): VerificationFlowData {
        return ActivityInitVerificationFlowData(
            cloakedContactData = "+15555550100",
            colorPairs = ColorPairs(-1, -1),
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            flow = VerificationProcessFlowType.OTP,
            type = VerificationType.Call
        )
    }

    override val phoneNumber: MutableStateFlow<ValidatedPhoneNumber>
        get() = MutableStateFlow(ValidatedPhoneNumber.EMPTY)

    override val resendEvents: UiEventsFlow<Unit>
        get() = UiEventsFlow()

    override fun onBack() {
    }

    override val isPhoneValid: StateFlow<Boolean>
        get() = MutableStateFlow(false)

    override fun onPhoneNumberSubmitted(newState: ValidatedPhoneNumber) {
    }

    /**
     * Emits true once and then completes, so a collector always sees loading.
     */
    override val isLoading: Flow<Boolean>
        get() = flowOf(true)
}
