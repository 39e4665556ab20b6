/*
 * Lookup is by value: from("bank") is BankInformation, but from("BankInformation") or null is
 * Text.
 */
package app.android.cloaked.domain.entities

/**
 * Kind of a custom field of an identity; value is the type string stored with the field. The two
 * TOTP kinds are held as the identity's TOTP secret rather than as a custom field.
 */
enum class IdentityCustomFieldType(val value: String) {
    Text("text"),
    Date("date"),
    Url("url"),
    BankInformation("bank"),
    AuthKey("auth"),
    Identification("identification"),
    Address("address"),
    TotpURL("totp_url"),
    TotpSecret("totp_secret");

    /**
     * typeOf on IdentityCustomField returns only the first seven kinds, so TotpURL and TotpSecret
     * come only from this lookup.
     */
    companion object {
        /**
         * An unknown type string is read as text.
         */
        fun from(value: String?): IdentityCustomFieldType = entries.firstOrNull { it.value == value } ?: Text
    }
}
