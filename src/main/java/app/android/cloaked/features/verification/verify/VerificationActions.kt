package app.android.cloaked.features.verification.verify

import app.android.cloaked.features.verification.VerificationFlowData

/**
 * initFlowData and summaryFlowData are both exposed for the screen to read.
 */
interface VerificationActions {
    fun onDismiss()
    val summaryFlowData: VerificationFlowData
    fun onResendClicked()
    fun onCodeChanged(currentCode: String)
    fun onVerifyClicked()
    val initFlowData: VerificationFlowData
}
