/*
 * Declares the verify screen's user callbacks and the flow data it passes on for summary or
 * completion.
 */
package app.android.cloaked.features.verification.verify

import app.android.cloaked.features.verification.VerificationFlowData

interface VerificationActions {
    fun onDismiss()
    val summaryFlowData: VerificationFlowData
    fun onResendCode()
    fun onCodeChanged(currentCode: String)
    fun onNextButtonClicked()
    val completedFlowData: VerificationFlowData
}
