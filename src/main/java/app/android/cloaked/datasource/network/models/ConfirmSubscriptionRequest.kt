package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Provider defaults to "revenuecat"; callers normally pass only the product id.
 */
data class ConfirmSubscriptionRequest(
    @b_2(value = "product_identifier")
    val productId: String,

    @b_2(value = "provider")
    val provider: String = "revenuecat"
)
