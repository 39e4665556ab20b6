/*
 * Turns any custom field into one string for display by matching on its subtype. Most subtypes
 * already hold text and return it unchanged. Because the when has no else branch, a new subtype
 * will not compile until it gets a branch here.
 */
@file:JvmName("CustomFieldsUiStateKt")

package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.IdentityCustomField
import java.time.format.DateTimeFormatter

fun IdentityCustomField.toDisplayString(): String {
    return when (this) {
        is IdentityCustomField.Address -> value.fullAddress
        is IdentityCustomField.AuthKey -> value
        is IdentityCustomField.BankInformation -> value
        is IdentityCustomField.Date -> value.format(DateTimeFormatter.ofPattern("MM-dd-yyyy"))
        is IdentityCustomField.Identification -> value
        is IdentityCustomField.Text -> value
        is IdentityCustomField.Url -> value
    }
}
