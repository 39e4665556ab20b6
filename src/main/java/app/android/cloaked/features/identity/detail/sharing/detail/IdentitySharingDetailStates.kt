/*
 * Exposes the sharing detail screen state and a busy flag on top of the shared expiration state.
 * The busy flag is mutable, so holders can set it.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationStates

interface IdentitySharingDetailStates : SharingExpirationStates {
    val uiState: StateFlow<IdentityShareDetailUiState>
    val isRefreshing: MutableStateFlow<Boolean>
}
