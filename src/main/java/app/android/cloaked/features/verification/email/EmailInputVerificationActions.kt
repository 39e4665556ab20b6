/*
 * Declares the email input step's user actions: edit, submit or continue, add a recovery email,
 * and merge the step's result into the flow data.
 */
package app.android.cloaked.features.verification.email

import app.android.cloaked.features.verification.VerificationFlowData

interface EmailInputVerificationActions {
    fun onSubmit()
    fun onContinue()
    fun onEmailChanged(email: String)
    fun addRecoveryEmail()
    fun withFlowData(data: VerificationFlowData): VerificationFlowData
}
