/*
 * Separates the email verification steps: starting verification for an email, then receiving the
 * result of the verification flow.
 */
package app.android.cloaked.features.settings.recovery.add.email

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.VerificationFlowData

interface RecoveryEmailVerificationActions {
    fun onEmailVerifyClicked(personalEmail: PersonalEmail)

    fun onVerificationCompleted(data: VerificationFlowData)
}
