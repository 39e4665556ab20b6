/*
 * Exposes the sharing-permission screen state as a StateFlow for collectors to observe.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

import kotlinx.coroutines.flow.StateFlow

interface IdentitySharingPermissionStates {
    val uiState: StateFlow<ShareIdentityPermissionUiState>
}
