/*
 * Exposes the MFA screen state as one read-only StateFlow.
 */
package app.android.cloaked.features.settings.account.mfa.verify

import kotlinx.coroutines.flow.StateFlow

interface VerifyMultiFactorAuthenticationStates {
    val uiState: StateFlow<VerifyMultiFactorAuthenticationUiState>
}
