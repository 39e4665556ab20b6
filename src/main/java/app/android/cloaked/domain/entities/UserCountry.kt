package app.android.cloaked.domain.entities

/**
 * Country of the account; value is the country code the server sends.
 */
enum class UserCountry(val value: String) {
    USA("US"),
    UK("UK"),
    EU("EU"),
    UNKNOWN("");

    companion object {
        fun fromValue(value: String?): UserCountry = entries.firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN

        /**
         * Matches a country's two-letter abbreviation, ignoring case.
         */
        fun fromAbbreviation(abbreviation: String?): UserCountry =
            entries.firstOrNull { it != UNKNOWN && it.value.equals(abbreviation, ignoreCase = true) } ?: UNKNOWN
    }
}
