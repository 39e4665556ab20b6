package app.android.cloaked.domain.entities

/**
 * State of the subscription as the server and the database keep it.
 */
enum class SubscriptionStatus(val value: String) {
    NEW("new"),
    PAID("paid"),
    CANCELED("canceled"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(value: String?): SubscriptionStatus = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
