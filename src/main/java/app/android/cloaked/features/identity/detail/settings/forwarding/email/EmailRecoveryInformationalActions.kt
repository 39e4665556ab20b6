/*
 * Declares two lookups: email selection data keyed by a cloaked ID, and verification flow data
 * needing no input.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailSelectionData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData

interface EmailRecoveryInformationalActions {
  /**
   * The non-null return type means implementations must supply a value for every ID.
   */
  fun getAccountEmailSelection(cloakedId: Long): AccountEmailSelectionData

  fun getVerificationFlow(): CommunicationSettingsVerificationFlowData
}
