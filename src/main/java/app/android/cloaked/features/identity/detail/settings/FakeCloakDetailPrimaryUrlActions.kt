/*
 * Actions that do nothing, so the URL options sheet can render in a preview with no real
 * behaviour.
 */
package app.android.cloaked.features.identity.detail.settings

class FakeCloakDetailPrimaryUrlActions : CloakDetailPrimaryUrlActions {
    override fun onDeleteUrlClicked(url: String) { }
    override fun onOpenUrl(url: String) { }
    override fun onDismiss() { }
    override fun onCopyUrl(url: String) { }
}
