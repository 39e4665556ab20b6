/*
 * Unknown or missing formats read as Random. fromString and fromValue are one lookup, e.g.
 * fromString("professional") is Professional.
 */
package app.android.cloaked.domain.entities

enum class EmailAddressFormat(val value: String) {
    Random("random"),
    Professional("professional");

    companion object {
        fun fromValue(value: String?): EmailAddressFormat = entries.firstOrNull { it.value == value } ?: Random

        fun fromString(value: String?): EmailAddressFormat = fromValue(value)
    }
}
