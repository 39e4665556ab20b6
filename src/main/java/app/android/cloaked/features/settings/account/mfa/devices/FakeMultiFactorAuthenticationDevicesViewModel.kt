/*
 * Supplies fixed data for previews. The three actions do nothing, and the state holds the sample
 * email and phone devices.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaEmail
import app.android.cloaked.domain.entities.MfaPhone

class FakeMultiFactorAuthenticationDevicesViewModel :
    MultiFactorAuthenticationDevicesActions,
    MultiFactorAuthenticationDevicesStates {

    override fun onDeviceClick(device: MfaDevice) {}
    override fun onAddDeviceClick() {}
    override fun onBackClicked() {}

    /**
     * The getter builds a new flow on every read. Each flow holds the same two samples and never
     * emits a change.
     */
    override val uiState: StateFlow<MultiFactorAuthenticationDevicesUiState>
        get() = MutableStateFlow(
            MultiFactorAuthenticationDevicesUiState.empty.copy(
                devices = listOf(
                    MfaEmail.sample,
                    MfaPhone.sample
                )
            )
        )
}
