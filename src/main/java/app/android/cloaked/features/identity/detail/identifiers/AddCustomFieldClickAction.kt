/*
 * Wraps the custom-field actions as a no-argument callback that forwards each call to
 * onAddCustomFieldClicked.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsActions

class AddCustomFieldClickAction(private val actions: CloakDetailCustomFieldsActions) : () -> Unit {
    override fun invoke() {
        actions.onAddCustomFieldClicked()
    }
}
