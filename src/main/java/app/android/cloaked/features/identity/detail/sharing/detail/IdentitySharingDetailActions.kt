package app.android.cloaked.features.identity.detail.sharing.detail

import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationActions

/**
 * Expiry callbacks take nullable Ints; the meaning of null is left to the implementation.
 */
interface IdentitySharingDetailActions : SharingExpirationActions {
    fun onExpiryChanged(expiry: Int?)

    fun onPublishClicked()

    fun onRefreshClicked()

    fun onBackClicked()

    fun onCopyLinkClicked()

    fun onRevokeClicked()

    fun onDismissClicked()

    fun onCustomExpiryChanged(expiry: Int?)
}
