package app.android.cloaked.features.settings.account.mfa

import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaMethod

/**
 * Immutable snapshot of the MFA screen: whether MFA is on, the available methods and the listed
 * devices.
 */
data class MultiFactorAuthenticationUiState(
    val isMFAEnabled: Boolean,
    val methods: List<MfaMethod>,
    val devices: List<MfaDevice>,
) {
    companion object {
        /**
         * Disabled, with no methods or devices; callers copy it and override fields, as the fake
         * does.
         */
        val EMPTY = MultiFactorAuthenticationUiState(
            isMFAEnabled = false,
            methods = listOf(),
            devices = listOf(),
        )
    }
}
