/*
 * Converts identity data between domain entities and their Realm storage models. Addresses map
 * both ways between Address and RmAddress, while custom fields map only from domain to
 * RmIdentityCustomField. Each custom field kind gets a fixed type string, and its value goes into
 * textValue, addressValue or dateValue depending on the kind.
 */
package app.android.cloaked.database.model

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.domain.entities.IdentityCustomField
import java.time.ZoneOffset

/**
 * Rebuilds the domain Address, turning the stored type string back into an AddressType through
 * fromValue; the other fields copy over unchanged.
 */
fun RmAddress.toAddress(): Address = Address(
    type = AddressType.fromValue(type),
    streetAddress = streetAddress,
    unit = unit,
    city = city,
    state = state,
    postalCode = postalCode,
    country = country,
)

/**
 * Fills a fresh RmAddress field by field and stores the enum's value string, which toAddress later
 * turns back into the AddressType.
 */
fun Address.toRmAddress(): RmAddress = RmAddress().also {
    it.type = type.value
    it.streetAddress = streetAddress
    it.unit = unit
    it.city = city
    it.state = state
    it.postalCode = postalCode
    it.country = country
}

/**
 * The when expression has no else branch, so it compiles only while every subtype is covered; a
 * new subtype needs its own case here.
 */
fun IdentityCustomField.toRmIdentityCustomField(): RmIdentityCustomField {
    return when (this) {
        is IdentityCustomField.Identification -> RmIdentityCustomField(
            id = id.value,
            sensitive = isSensitive,
            label = label,
            type = "identification",
            textValue = value,
        )
        is IdentityCustomField.Url -> RmIdentityCustomField(
            id = id.value,
            sensitive = isSensitive,
            label = label,
            type = "url",
            textValue = value,
        )
        is IdentityCustomField.AuthKey -> RmIdentityCustomField(
            id = id.value,
            sensitive = isSensitive,
            label = label,
            type = "auth",
            textValue = value,
        )
        is IdentityCustomField.Text -> RmIdentityCustomField(
            id = id.value,
            sensitive = isSensitive,
            label = label,
            type = "text",
            textValue = value,
        )
        is IdentityCustomField.Address -> RmIdentityCustomField().also {
            // The address and date kinds use the no-argument constructor and set properties,
            // because their values go into addressValue or dateValue instead of textValue.
            it.id = id.value
            it.sensitive = isSensitive
            it.label = label
            it.type = "address"
            it.addressValue = value.toRmAddress()
        }
        // Dates are stored as the start of the day in UTC
        is IdentityCustomField.Date -> RmIdentityCustomField().also {
            it.id = id.value
            it.sensitive = isSensitive
            it.label = label
            it.type = "date"
            // A LocalDate becomes 00:00 at offset zero on that same day, whatever the device's
            // time zone, before fromZonedDateTime converts it.
            it.dateValue = value
                .atStartOfDay(ZoneOffset.UTC)
                .fromZonedDateTime()
        }
        is IdentityCustomField.BankInformation -> RmIdentityCustomField(
            id = id.value,
            sensitive = isSensitive,
            label = label,
            type = "bank",
            textValue = value,
        )
    }
}
