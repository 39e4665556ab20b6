/*
 * Callbacks for a phone input verification step: submit a validated number, go back, and return
 * updated verification flow data.
 */
package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.verification.VerificationFlowData

interface PhoneInputVerificationActions {
  fun onPhoneNumberSubmitted(phoneNumber: ValidatedPhoneNumber)
  fun onBack()
  fun onFlowDataUpdated(verificationFlowData: VerificationFlowData): VerificationFlowData
}
