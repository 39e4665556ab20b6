package app.android.cloaked.domain.entities

/**
 * Kind of an item in a shared identity; value is the type string of the shared payload. The
 * shared payload tells TOTP items apart by ordinal (TotpURL, TotpSecret), so keep the order.
 */
enum class ShareIdentifierType(val value: String) {
    Name("name"),
    Website("website"),
    CloakedEmail("email"),
    CloakedPhone("phone"),
    CloakedPassword("password"),
    Username("username"),
    Text("text"),
    Url("url"),
    Date("date"),
    BankInformation("bank"),
    AuthKey("auth"),
    Identification("identification"),
    Address("address"),
    TotpURL("totp_url"),
    TotpSecret("totp_secret");

    companion object {
        /**
         * An unknown type string is shown as plain text.
         */
        fun fromValue(value: String?): ShareIdentifierType = entries.firstOrNull { it.value == value } ?: Text

        fun from(value: String?): ShareIdentifierType = fromValue(value)
    }
}
