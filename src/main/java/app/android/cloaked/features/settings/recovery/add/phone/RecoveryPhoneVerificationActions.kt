/*
 * Callbacks for starting verification of a given PersonalPhone and for taking the verification
 * flow's resulting data.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.verification.VerificationFlowData

interface RecoveryPhoneVerificationActions {

    fun onPhoneVerifyClicked(personalPhone: PersonalPhone)
    fun onVerificationFlowResult(data: VerificationFlowData)
}
