/*
 * Declares the two calls a phone recovery screen makes: one gets verification flow data, and the
 * other turns a chosen phone id into selection data.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone

import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhoneSelectionData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData

interface PhoneRecoveryInformationalActions {
    fun verificationFlowData(): CommunicationSettingsVerificationFlowData

    fun selectPhone(phoneId: Long): AccountPhoneSelectionData
}
