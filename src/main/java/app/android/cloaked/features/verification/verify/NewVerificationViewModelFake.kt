/*
 * Implements the verify screen's actions and states with no-op callbacks and fixed values, so the
 * screen can be rendered without the real view model. Properties declared with get() build a new
 * flow or data object on every read, so a value set on one read is not seen by the next; the ones
 * with initializers keep one instance. The event flows never emit, since no action fires them.
 */
package app.android.cloaked.features.verification.verify

import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.coroutines.UiEventsFlow

class NewVerificationViewModelFake : VerificationActions, VerificationStates {
    override fun onDismiss() {}
    override fun onResendCode() {}
    override fun onCodeChanged(currentCode: String) {}
    override fun onNextButtonClicked() {}
    override val verificationCode get() = MutableStateFlow("4432")
    override val isSubmitting get() = MutableStateFlow(false)
    override val resendEnabled = MutableStateFlow(false)
    override val errorEvents = UiEventsFlow<Boolean>()
    override val successEvents = UiEventsFlow<Boolean>()
    override val isSending get() = MutableStateFlow(false)
    override val isVerifying get() = MutableStateFlow(false)
    override val codeInput = MutableStateFlow("")
    /**
     * Each read returns a new ActivityInitVerificationFlowData in the SUMMARY flow for an email
     * contact with -1 colors.
     */
    override val completedFlowData: VerificationFlowData
        get() = ActivityInitVerificationFlowData(
            colorPairs = ColorPairs(
                primary = -1,
                secondary = -1,
            ),
            flow = VerificationProcessFlowType.SUMMARY,
            type = VerificationType.Email,
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            cloakedContactData = "test@test.com",
        )
    /**
     * Carries no email or phone entity, so consumers see both as null.
     */
    override val summaryFlowData: VerificationFlowData
        get() = CommunicationSettingsVerificationFlowData(
            flow = VerificationProcessFlowType.SUMMARY,
            type = VerificationType.Email,
            emailEntity = null,
            phoneEntity = null,
        )
}
