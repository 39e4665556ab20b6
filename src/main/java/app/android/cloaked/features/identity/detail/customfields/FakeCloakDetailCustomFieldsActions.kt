/*
 * Implements every custom-field action as an empty body, so code that needs
 * CloakDetailCustomFieldsActions can run without any side effects. Editing, deleting, copying,
 * options and adding all do nothing.
 */
package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField

class FakeCloakDetailCustomFieldsActions : CloakDetailCustomFieldsActions {
    override fun onEditAddress(customField: IdentityCustomField.Address) {
    }

    override fun onEditDate(customField: IdentityCustomField.Date) {
    }

    override fun onEditUrl(customField: IdentityCustomField.Url) {
    }

    /**
     * Whatever field is passed here, nothing is removed, copied or opened, and no callback fires.
     */
    override fun onDeleteCustomFieldClicked(customField: IdentityCustomField) {
    }

    override fun onEditCustomFieldClicked(customField: IdentityCustomField) {
    }

    override fun onCopyField(customField: IdentityCustomField) {
    }

    override fun onCustomFieldOptionsClicked(customField: IdentityCustomField) {
    }

    override fun onAddCustomFieldClicked() {
    }
}
