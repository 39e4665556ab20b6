package app.android.cloaked.features.identity.detail.sharing.detail

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import Ed.n0_2

/**
 * Fixed-state implementation of both interfaces; every action is a no-op, so screens driven by it
 * never change after the first frame.
 */
class FakeIdentitySharingDetailViewModel :
    IdentitySharingDetailStates,
    IdentitySharingDetailActions {
    /**
     * Each read builds a new flow from the getter, so collectors do not share one instance.
     */
    override val uiState: StateFlow<IdentityShareDetailUiState>
        get() = n0_2.a(IdentityShareDetailUiState.SAMPLE)

    override val isRefreshing: MutableStateFlow<Boolean>
        get() = n0_2.a(false)

    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi>
        get() = n0_2.a(IdentitySharingExpiryUi.SAMPLE)

    override fun onPublishClicked() { /* Noop */ }

    override fun onRefreshClicked() { /* Noop */ }

    override fun onBackClicked() { /* Noop */ }

    override fun onCopyLinkClicked() { /* Noop */ }

    override fun onRevokeClicked() { /* Noop */ }

    override fun onExpiryChanged(expiry: Int?) { /* Noop */ }

    override fun onDismissClicked() { /* Noop */ }

    override fun onCustomExpiryChanged(expiry: Int?) { /* Noop */ }
}
