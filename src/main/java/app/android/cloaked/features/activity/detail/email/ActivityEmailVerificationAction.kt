/*
 * Declares the two callbacks that start verification: a general one taking flow data, and one for
 * emails forwarded to a personal address.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.verification.EmailForwardedToPersonalEmailVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData

interface ActivityEmailVerificationAction {
    fun onVerificationRequested(verificationFlowData: VerificationFlowData)

    fun onEmailForwardedVerification(verificationData: EmailForwardedToPersonalEmailVerificationFlowData)
}
