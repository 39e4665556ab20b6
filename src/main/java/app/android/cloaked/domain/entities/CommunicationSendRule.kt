/*
 * An unknown or missing rule becomes Push, e.g. fromValue(null) is Push; fromString only forwards
 * to fromValue.
 */
package app.android.cloaked.domain.entities

/**
 * Where incoming communication goes: a push notification only, or forwarded to the user's own
 * address or number.
 */
enum class CommunicationSendRule(val value: String) {
    Push("push"),
    Forward("forward");

    companion object {
        fun fromValue(value: String?): CommunicationSendRule = entries.firstOrNull { it.value == value } ?: Push

        fun fromString(value: String?): CommunicationSendRule = fromValue(value)
    }
}
