/*
 * Implements the sharing detail states and actions with fixed sample values and actions that do
 * nothing. A screen can therefore be rendered without repositories or navigation.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow


class FakeIdentitySharingDetailViewModel :
    IdentitySharingDetailStates,
    IdentitySharingDetailActions {
    /**
     * Each of the three getters builds a new flow on every read, so a value written to
     * isRefreshing or expirationState is not seen by the next read.
     */
    override val uiState: StateFlow<IdentityShareDetailUiState>
        get() = MutableStateFlow(IdentityShareDetailUiState.SAMPLE)

    override val isRefreshing: MutableStateFlow<Boolean>
        get() = MutableStateFlow(false)

    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi>
        get() = MutableStateFlow(IdentitySharingExpiryUi.SAMPLE)

    override fun onPublishClicked() { /* Noop */ }

    override fun onRefreshClicked() { /* Noop */ }

    override fun onBackClicked() { /* Noop */ }

    override fun onDismissClicked() { /* Noop */ }

    override fun onExpiryClicked() { /* Noop */ }

    override fun onExpiryChanged(duration: IdentitySharingExpiryDuration) { /* Noop */ }

    override fun refreshLink() { /* Noop */ }

    override fun publishChanges(messageRes: Int?) { /* Noop */ }

    override fun refreshPassword(messageRes: Int?) { /* Noop */ }

    override fun onLinkExpired() { /* Noop */ }
}
