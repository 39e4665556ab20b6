package app.android.cloaked.features.paywall

import app.android.cloaked.subscriptions.ProductId
import app.android.cloaked.subscriptions.SubscriptionPeriod

data class SubscriptionPackageUiModel(
    val title: Int,
    val freeTrialPeriodDays: Long?,
    private val billingIntervalDays: Long?,
    val savePercentage: Int,
    val id: ProductId,
    val price: String,
    val subscriptionPeriod: SubscriptionPeriod,
    /**
     * The price before an offer, shown beside price; null when there is no offer.
     */
    val originalPrice: String? = null
) {
    /**
     * Zero or a negative value hides the savings badge; only a strictly positive percentage shows
     * it.
     */
    val hasSavePercentage = savePercentage > 0
}
