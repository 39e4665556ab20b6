/*
 * Models a custom identity field as a sealed class. Each of its seven subclasses holds a
 * differently typed value alongside the shared id, sensitivity flag and label. typeOf maps a field
 * to its IdentityCustomFieldType, so code can branch on the kind without matching the subclass.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDate

/**
 * A field the user added to an identity; each kind keeps its own value type.
 */
sealed class IdentityCustomField : Parcelable {
    abstract val id: CustomFieldId
    abstract val isSensitive: Boolean
    abstract val label: String

    @Parcelize
    data class Text(
        val value: String,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    @Parcelize
    data class Date(
        val value: LocalDate,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    @Parcelize
    data class Url(
        val value: String,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    @Parcelize
    data class BankInformation(
        val value: String,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    @Parcelize
    data class AuthKey(
        val value: String,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    @Parcelize
    data class Identification(
        val value: String,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()

    /**
     * Fully qualified because, inside this class, the name Address means this nested subclass, not
     * the domain Address entity.
     */
    @Parcelize
    data class Address(
        val value: app.android.cloaked.domain.entities.Address,
        override val id: CustomFieldId,
        override val isSensitive: Boolean,
        override val label: String,
    ) : IdentityCustomField()
}

/**
 * This is an exhaustive when over the sealed class, so a new subclass will not compile until it is
 * mapped here. It never yields TotpURL or TotpSecret.
 */
fun IdentityCustomField.typeOf(): IdentityCustomFieldType = when (this) {
    is IdentityCustomField.Text -> IdentityCustomFieldType.Text
    is IdentityCustomField.Date -> IdentityCustomFieldType.Date
    is IdentityCustomField.Url -> IdentityCustomFieldType.Url
    is IdentityCustomField.BankInformation -> IdentityCustomFieldType.BankInformation
    is IdentityCustomField.AuthKey -> IdentityCustomFieldType.AuthKey
    is IdentityCustomField.Identification -> IdentityCustomFieldType.Identification
    is IdentityCustomField.Address -> IdentityCustomFieldType.Address
}
