/*
 * Uses the RevenueCat error's message, or a fixed fallback when the error is null.
 */
package app.android.cloaked.subscriptions

import com.revenuecat.purchases.PurchasesError

class SubscriptionPackagesError(e: PurchasesError?) : RuntimeException(
    e?.message ?: "Could not load subscription packages due to an unknown error",
)
