/*
 * Stands in for the sharing-permission view model with fixed data: its state is DEFAULT marked as
 * already generated, its label is constant, and every action does nothing.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeIdentitySharingPermissionViewModel :
    IdentitySharingPermissionStates,
    IdentitySharingPermissionActions {
    /**
     * Each read builds a new flow whose single value never changes.
     */
    override val uiState: StateFlow<ShareIdentityPermissionUiState>
        get() = MutableStateFlow(
            ShareIdentityPermissionUiState.DEFAULT.copy(
                isAlreadyGenerated = true
            )
        )

    override fun onIdentifierSelected(identifierID: String, selected: Boolean) = Unit

    override fun onSelectAll(selectAll: Boolean) = Unit

    override fun onConfirm() = Unit

    override fun generateLink() = Unit

    override val generateLinkText: String
        get() = "Generate Link"
}
