/*
 * Callbacks for email forwarding: picking a personal email, turning forwarding off, and starting
 * verification with flow data.
 */
package app.android.cloaked.features.identity.communication.email

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.VerificationFlowData

interface ChangeEmailForwardingActions {
    fun onEmailSelected(email: PersonalEmail)
    fun onDisableForwarding()
    fun onVerificationRequired(data: VerificationFlowData)
}
