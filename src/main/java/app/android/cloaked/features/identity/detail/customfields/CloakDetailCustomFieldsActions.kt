/*
 * Callbacks the custom-field screens call on user actions: adding, options, copying, deleting, and
 * general or type-specific edits of one identity's custom fields.
 */
package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField

interface CloakDetailCustomFieldsActions {

    fun onAddCustomFieldClicked()

    fun onEditCustomFieldClicked(field: IdentityCustomField)

    fun onCopyField(field: IdentityCustomField)

    fun onDeleteCustomFieldClicked(field: IdentityCustomField)

    fun onCustomFieldOptionsClicked(field: IdentityCustomField)

    /**
     * The URL, date and address edits take the narrowed subtype, so callers match the field's kind
     * first, as AdditionalInteractions does.
     */
    fun onEditUrl(url: IdentityCustomField.Url)

    fun onEditDate(date: IdentityCustomField.Date)

    fun onEditAddress(address: IdentityCustomField.Address)
}
