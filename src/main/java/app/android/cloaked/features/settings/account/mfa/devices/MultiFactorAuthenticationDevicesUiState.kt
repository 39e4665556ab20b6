/*
 * Holds the MFA devices shown in the list. The empty value has none, and copies replace the list.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import app.android.cloaked.domain.entities.MfaDevice

data class MultiFactorAuthenticationDevicesUiState(
    val devices: List<MfaDevice>,
) {
    companion object {
        val empty = MultiFactorAuthenticationDevicesUiState(
            devices = emptyList(),
        )
    }
}
