package app.android.cloaked.features.identity.detail.sharing.permission

import Ed.l0_2

/**
 * Exposes the permission screen state as an observable holder.
 */
interface IdentitySharingPermissionStates {
    val uiState: l0_2<ShareIdentityPermissionUiState>
}
