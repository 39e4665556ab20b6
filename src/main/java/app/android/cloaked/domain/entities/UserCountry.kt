package app.android.cloaked.domain.entities

/**
 * Country of the account; value is the country code the server sends, displayName the name shown
 * for its flag.
 */
enum class UserCountry(val value: String, val displayName: String) {
    USA("US", "United States"),
    UK("UK", "United Kingdom"),
    EU("EU", "European Union"),
    UNKNOWN("", "Unknown");

    companion object {
        fun fromValue(value: String?): UserCountry = entries.firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN

        /**
         * Matches a country's two-letter abbreviation, ignoring case.
         */
        fun fromAbbreviation(abbreviation: String?): UserCountry =
            entries.firstOrNull { it != UNKNOWN && it.value.equals(abbreviation, ignoreCase = true) } ?: UNKNOWN
    }
}
