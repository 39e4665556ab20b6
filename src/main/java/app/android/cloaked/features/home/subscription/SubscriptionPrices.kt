/*
 * Pairs the monthly and yearly price strings the introduction view model emits.
 */
package app.android.cloaked.features.home.subscription

data class SubscriptionPrices(
    val pricePerMonth: String,
    val pricePerYear: String,
)
