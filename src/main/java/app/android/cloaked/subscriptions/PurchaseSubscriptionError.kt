/*
 * Wraps a RevenueCat purchase error, keeping its message, a caller-supplied retry hint and whether
 * the product was already purchased.
 */
package app.android.cloaked.subscriptions

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode

class PurchaseSubscriptionError(
    cause: PurchasesError,
    val retryable: Boolean,
) : RuntimeException(cause.message) {
    val alreadyPurchased = cause.code == PurchasesErrorCode.ProductAlreadyPurchasedError
}
