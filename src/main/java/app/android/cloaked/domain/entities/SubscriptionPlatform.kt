package app.android.cloaked.domain.entities

/**
 * Store a subscription was bought through; value is the platform string the server sends.
 */
enum class SubscriptionPlatform(val value: String) {
    GooglePlay("google"),
    AppStore("apple"),
    Stripe("stripe"),
    PayPal("paypal"),
    Unknown("unknown");

    companion object {
        fun fromValue(value: String?): SubscriptionPlatform = entries.firstOrNull { it.value == value } ?: Unknown

        fun fromString(value: String?): SubscriptionPlatform = fromValue(value)
    }
}
