/*
 * Declares the identifiers info screen's actions, adding identifier copying, sharing and details
 * navigation to the expiration actions.
 */
package app.android.cloaked.features.identity.info

import app.android.cloaked.features.identity.detail.sharing.common.SharingExpirationActions

interface CloakIdentifiersInfoActions : SharingExpirationActions {
    fun onCopyIdentifier(type: String, cloaked: Boolean)
    fun onSharingClick()
    fun onOpenDetails()
}
