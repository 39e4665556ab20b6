/*
 * Maps a parsed custom-field DTO to the domain IdentityCustomField, copying id, sensitivity and
 * label from the metadata. Address and date DTOs map directly. Text DTOs are dispatched again on
 * their metadata type string, and kinds with no text form produce null, so callers must drop those
 * fields.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType

fun IdentityCustomFieldDTO.toIdentityCustomField(): IdentityCustomField? {
    // Missing address parts become empty strings, so the domain Address never receives null.
    return when (this) {
        is IdentityCustomFieldAddressDTO -> IdentityCustomField.Address(
            Address(
                value.type,
                value.streetAddress ?: "",
                value.unit ?: "",
                value.city ?: "",
                value.state ?: "",
                value.postalCode ?: "",
                value.country ?: "",
            ),
            this.id,
            this.metaData.sensitive,
            this.metaData.label)
        is IdentityCustomFieldDateDTO -> IdentityCustomField.Date(value,
            this.id,
            this.metaData.sensitive,
            this.metaData.label)
        is IdentityCustomFieldTextDTO -> when (IdentityCustomFieldType.from(metaData.type)) {
            // A text DTO is any field whose type was neither Date nor Address in parse, so its
            // type string picks the domain kind here.
            IdentityCustomFieldType.Text -> IdentityCustomField.Text(this.value,
                this.id,
                this.metaData.sensitive,
                this.metaData.label)
            // parse sends Date types to parseDate, so a text DTO reaches this branch only if it
            // was built some other way.
            IdentityCustomFieldType.Date -> null
            IdentityCustomFieldType.Url -> IdentityCustomField.Url(this.value,
                this.id,
                this.metaData.sensitive,
                this.metaData.label)
            IdentityCustomFieldType.BankInformation -> IdentityCustomField.BankInformation(this.value,
                this.id,
                this.metaData.sensitive,
                this.metaData.label)
            IdentityCustomFieldType.AuthKey -> IdentityCustomField.AuthKey(this.value,
                this.id,
                this.metaData.sensitive,
                this.metaData.label)
            IdentityCustomFieldType.Identification -> IdentityCustomField.Identification(this.value,
                this.id,
                this.metaData.sensitive,
                this.metaData.label)
            IdentityCustomFieldType.Address -> null
            // TOTP types arrive as text but are dropped, producing null.
            IdentityCustomFieldType.TotpURL -> null
            IdentityCustomFieldType.TotpSecret -> null
            // A null from IdentityCustomFieldType.from also drops the field.
            null -> null
        }
    }
}
