package app.android.cloaked.subscriptions

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the billing host behind RevenueCatSubscriptionManager: RevenueCat's SDK bills through
 * Google Play Billing, which is not served here, so it cannot configure under Robolectric. This
 * answers as the store does for a user who has bought nothing: no active subscription or product,
 * no packages on offer, and a purchase fails. Only a test's own call (markPurchasedForTest) makes it
 * answer otherwise.
 */
@Singleton
class UnpaidSubscriptionManager @Inject constructor() : SubscriptionManager {

    private var purchasedProductId: ProductId? = null

    fun markPurchasedForTest(productId: ProductId?) {
        purchasedProductId = productId
    }

    override suspend fun logIn(userId: String) = Unit

    override suspend fun getActiveProductId(): Result<ProductId?> = Result.success(purchasedProductId)

    override suspend fun hasActiveSubscription(): Boolean = purchasedProductId != null

    override suspend fun fetchPackages(): Result<List<SubscriptionPackage>> =
        Result.failure(SubscriptionPackagesError(storeUnavailable()))

    override suspend fun fetchPackagesForOffering(id: String): Result<List<SubscriptionPackage>> =
        Result.failure(SubscriptionPackagesError(storeUnavailable()))

    override suspend fun purchasePackage(subscriptionPackage: SubscriptionPackage): Result<Unit> =
        Result.failure(PurchaseSubscriptionError(storeUnavailable(), retryable = false))

    private fun storeUnavailable() =
        PurchasesError(PurchasesErrorCode.StoreProblemError, "Google Play Billing is not available")
}
