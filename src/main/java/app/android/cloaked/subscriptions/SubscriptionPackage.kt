/*
 * Wraps a RevenueCat Package and derives, once at construction, what the app reads from it:
 * product id, billing period, durations, a per-month price and the formatted price.
 */
package app.android.cloaked.subscriptions

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType

class SubscriptionPackage(subscriptionPackage: Package) {
    val revenueCatPackage: Package = subscriptionPackage

    val productId = ProductId(subscriptionPackage.product.id)

    /**
     * Only ANNUAL and MONTHLY map to a known period; every other package type reads as Unknown.
     */
    val period =
        when (subscriptionPackage.packageType) {
            PackageType.ANNUAL -> SubscriptionPeriod.Annually
            PackageType.MONTHLY -> SubscriptionPeriod.Monthly
            else -> SubscriptionPeriod.Unknown
        }

    /**
     * Null when the period is missing or UNKNOWN; a yearly product gives 365 days, so the monthly
     * price below is price / (365 / 30) = price / 12, and a monthly product gives price / 1.
     */
    val productDuration = subscriptionPackage.product.period?.toDuration()

    val freeTrialDuration = subscriptionPackage.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod?.toDuration()

    // Price divided by the number of whole 30-day periods in the product's duration
    val monthlyPriceMicros = subscriptionPackage.product.price.amountMicros.div(((this.productDuration?.inWholeDays ?: 0) / 30L))

    val formattedPrice = subscriptionPackage.product.price.formatted

    /**
     * Equality and hash depend only on the wrapped package, so two wrappers of equal packages
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SubscriptionPackage)
            return false

        if (revenueCatPackage != other.revenueCatPackage)
            return false

        return true
    }

    override fun hashCode(): Int {
        return revenueCatPackage.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionPackage(subscriptionPackage=$revenueCatPackage)"
    }
}
