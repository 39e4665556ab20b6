/*
 * Callbacks the identity detail screen raises for share, done, name, tab and close interactions.
 */
package app.android.cloaked.features.identity.detail

import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab

interface CloakDetailScreenAction {
    fun onShareClick()

    fun onDoneClick()

    fun onIdentityNameClick()

    fun onTabSelected(tab: CloakDetailScreenTab)

    fun onCloseClick()
}
