/*
 * Exposes the account settings state as one mutable flow.
 */
package app.android.cloaked.features.settings.account

import kotlinx.coroutines.flow.MutableStateFlow

interface AccountSettingsStates {
    val uiState: MutableStateFlow<AccountSettingsUiState>
}
