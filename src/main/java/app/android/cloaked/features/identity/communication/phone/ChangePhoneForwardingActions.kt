/*
 * Declares the callbacks for the phone forwarding change flow: picking a personal phone, finishing
 * forwarding, and starting a verification.
 */
package app.android.cloaked.features.identity.communication.phone

import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.verification.VerificationFlowData

interface ChangePhoneForwardingActions {
    fun onPhoneSelected(phone: PersonalPhone)

    fun onForwardingDone()

    fun onVerificationRequired(data: VerificationFlowData)
}
