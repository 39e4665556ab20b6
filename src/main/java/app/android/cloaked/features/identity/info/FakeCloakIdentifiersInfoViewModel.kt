/*
 * Implements the info screen's state and action interfaces with fixed default values and actions
 * that do nothing.
 */
package app.android.cloaked.features.identity.info

import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingExpiryUi
import app.android.cloaked.features.search.list.CloakIdentifiersInfoUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeCloakIdentifiersInfoViewModel: CloakIdentifiersInfoStates, CloakIdentifiersInfoActions {
    /**
     * The getter builds a new MutableStateFlow on every read. Each access returns a fresh flow
     * holding DEFAULT, so a value set on one flow is not seen on the next read.
     */
    override val uiState: StateFlow<CloakIdentifiersInfoUiModel>
        get() = MutableStateFlow(CloakIdentifiersInfoUiModel.DEFAULT)
    /**
     * This works the same way as uiState: each read returns a new flow holding EMPTY.
     */
    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi>
        get() = MutableStateFlow(IdentitySharingExpiryUi.EMPTY)

    /**
     * Every action ignores its arguments and has no effect.
     */
    override fun onCopyIdentifier(
        type: String,
        isSensitive: Boolean,
    ) {
    }

    override fun onOpenDetails() {
    }

    override fun onSharingClick() {
    }

}
