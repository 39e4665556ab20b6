package app.android.cloaked.features.verification.verify

import flow.StateFlows
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * Callbacks are no-ops; state comes from fixed values.
 */
class NewVerificationViewModelFake : VerificationActions, VerificationStates {
    override fun onDismiss() {}
    override fun onResendClicked() {}
    override fun onCodeChanged(currentCode: String) {}
    override fun onVerifyClicked() {}
    /**
     * These getters build a new flow on every read, so values set through them are lost on the
     * next read.
     */
    override val verificationCode get() = StateFlows.create("4432")
    override val isSubmitting get() = StateFlows.create(false)
    /**
     * Created once, so writes to these persist for the instance.
     */
    override val resendEnabled = StateFlows.create(false)
    override val errorEvents = UiEventsFlow<Boolean>()
    override val successEvents = UiEventsFlow<Boolean>()
    override val isSending get() = StateFlows.create(false)
    override val isVerifying get() = StateFlows.create(false)
    override val codeInput = StateFlows.create("")
    /**
     * Getter builds a new object on each access; callers comparing by identity get a different
     * instance every time.
     */
    override val initFlowData: VerificationFlowData
        get() = ActivityInitVerificationFlowData(
            colors = ColorPairs(
                topColor = -1,
                bottomColor = -1,
            ),
            verificationProcessFlowType = VerificationProcessFlowType.SUMMARY,
            verificationType = VerificationType.Email,
            initFlowData = InitActivityInformationalSheetData.EMPTY,
            email = "test@test.com",
            identifier = null,
            submittedCallback = null,
        )
    /**
     * Null callback and values mean no preference update is reported.
     */
    override val summaryFlowData: VerificationFlowData
        get() = CommunicationSettingsVerificationFlowData(
            verificationProcessFlowType = VerificationProcessFlowType.SUMMARY,
            verificationType = VerificationType.Email,
            updatedPreferenceCallback = null,
            values = null,
        )
}
