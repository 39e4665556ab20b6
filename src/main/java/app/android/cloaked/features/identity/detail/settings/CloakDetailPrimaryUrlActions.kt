/*
 * Callbacks for dismissing the sheet and for opening, copying or deleting a URL.
 */
package app.android.cloaked.features.identity.detail.settings

interface CloakDetailPrimaryUrlActions {
    fun onDismiss()
    fun onOpenUrl(url: String)
    fun onCopyUrl(url: String)
    fun onDeleteUrlClicked(url: String)
}
