package app.android.cloaked.features.identity.detail.sharing.detail

import Ed.l0_2
import Ed.m0_2
import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationStates

/**
 * Adds screen and refresh state to the shared expiration state.
 */
interface IdentitySharingDetailStates : SharingExpirationStates {
    val uiState: l0_2<IdentityShareDetailUiState>
    val isRefreshing: m0_2<Boolean>
}
