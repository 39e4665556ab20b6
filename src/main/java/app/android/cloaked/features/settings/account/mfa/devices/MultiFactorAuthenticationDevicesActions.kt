/*
 * Lists the user actions the devices screen can send: device tap, add and back.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import app.android.cloaked.domain.entities.MfaDevice

interface MultiFactorAuthenticationDevicesActions {
    fun onDeviceClick(device: MfaDevice)
    fun onAddDeviceClick()
    fun onBackClicked()
}
