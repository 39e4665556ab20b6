/*
 * Defines the actions the sharing-permission screen can send, plus the label for its link button.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

interface IdentitySharingPermissionActions {
    fun onIdentifierSelected(identifierID: String, selected: Boolean)

    fun onSelectAll(selectAll: Boolean)

    fun onConfirm()

    fun generateLink()

    val generateLinkText: String
}
