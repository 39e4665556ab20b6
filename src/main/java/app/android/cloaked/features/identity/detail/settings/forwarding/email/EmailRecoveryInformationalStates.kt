/*
 * Read-only state that the sheet content collects, supplied by the view model or the preview fake.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import kotlinx.coroutines.flow.StateFlow

interface EmailRecoveryInformationalStates {
    val accountRecoveryBoxes: StateFlow<List<AccountRecoveryBoxData>>
}
