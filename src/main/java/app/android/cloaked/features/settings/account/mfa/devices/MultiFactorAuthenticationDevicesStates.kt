/*
 * Exposes the devices screen state as a flow that the content collects.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import kotlinx.coroutines.flow.StateFlow

interface MultiFactorAuthenticationDevicesStates {
    val uiState: StateFlow<MultiFactorAuthenticationDevicesUiState>
}
