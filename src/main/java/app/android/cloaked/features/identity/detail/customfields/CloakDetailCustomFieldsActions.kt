package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField

/**
 * Callbacks for the custom fields screen. The URL, date and address edits take their specific
 * IdentityCustomField subtype, so callers need no cast.
 */
interface CloakDetailCustomFieldsActions {

    fun onDismiss()

    fun onEditField(field: IdentityCustomField)

    fun onCopyField(field: IdentityCustomField)

    fun onDeleteField(field: IdentityCustomField)

    fun onMoveField(field: IdentityCustomField)

    fun onEditUrl(url: IdentityCustomField.Url)

    fun onEditDate(date: IdentityCustomField.Date)

    fun onEditAddress(address: IdentityCustomField.Address)
}
