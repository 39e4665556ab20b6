package app.android.cloaked.features.settings.account.mfa

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes MFA screen state as a StateFlow, which always holds a current value.
 */
interface MultiFactorAuthenticationStates {
    val uiState: StateFlow<MultiFactorAuthenticationUiState>
}
