/*
 * Exposes the recovery items as a StateFlow, which the phone sheet collects and renders.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone

import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import kotlinx.coroutines.flow.StateFlow

interface PhoneRecoveryInformationalStates {
    val recoveryItems: StateFlow<List<AccountRecoveryBoxData>>
}
