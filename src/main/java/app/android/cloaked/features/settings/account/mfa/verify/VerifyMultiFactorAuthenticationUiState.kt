/*
 * Immutable state for the MFA verification screen: the chosen method, which may be null, and the
 * contacts available.
 */
package app.android.cloaked.features.settings.account.mfa.verify

import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaMethodType

data class VerifyMultiFactorAuthenticationUiState(
    val method: MfaMethodType?,
    val contacts: List<MfaContact>
) {
    companion object {
        /**
         * No method chosen and no contacts.
         */
        val EMPTY = VerifyMultiFactorAuthenticationUiState(null, emptyList())
    }
}
