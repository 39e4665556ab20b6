/*
 * Turns the custom-field actions into a one-argument callback, so a clicked IdentityCustomField
 * reaches onCustomFieldClicked unchanged.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsActions

class CustomFieldClickAction(private val actions: CloakDetailCustomFieldsActions) : (IdentityCustomField) -> Unit {
    override fun invoke(field: IdentityCustomField) {
        actions.onCustomFieldClicked(field)
    }
}
