/*
 * Exposes the identifiers info screen's UI model as a StateFlow next to the inherited sharing
 * expiration state.
 */
package app.android.cloaked.features.identity.info

import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationStates
import app.android.cloaked.features.search.list.CloakIdentifiersInfoUiModel
import kotlinx.coroutines.flow.StateFlow

interface CloakIdentifiersInfoStates : SharingExpirationStates {
    val uiState: StateFlow<CloakIdentifiersInfoUiModel>
}
