package app.android.cloaked.features.identity.detail.sharing.detail

import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationActions

/**
 * Events of the sharing detail screen: the share's link, password and expiry, publishing pending
 * changes, stopping the share and leaving.
 */
interface IdentitySharingDetailActions : SharingExpirationActions {
    fun onRefreshClicked()

    fun onBackClicked()

    fun onPublishClicked()

    fun onDismissClicked()

    fun onExpiryClicked()

    fun onExpiryChanged(duration: IdentitySharingExpiryDuration)

    fun refreshLink()

    fun publishChanges(messageRes: Int?)

    fun refreshPassword(messageRes: Int?)

    fun onLinkExpired()
}
