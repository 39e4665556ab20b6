/*
 * Exposes what the identity detail screen renders: the cloak flow, share sheet visibility, share
 * options, and one-off error and tab events.
 */
package app.android.cloaked.features.identity.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow

interface CloakDetailScreenState {
    val cloak: Flow<Cloak>
    /**
     * A plain value rather than a flow, so it is read directly.
     */
    val isShareSheetVisible: Boolean

    val errors: UiEventsFlow<CloakDetailError>
    val shareOptionsState: StateFlow<ShareOptionUiState>
    val tabEvents: UiEventsFlow<CloakDetailScreenTab>
}
