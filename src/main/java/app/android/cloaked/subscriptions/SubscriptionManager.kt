package app.android.cloaked.subscriptions

/**
 * Subscription operations, each reporting failure through Result or a Boolean instead of throwing.
 */
interface SubscriptionManager {
    /**
     * This method logs the current user into the subscription management system using the provided user ID
     */
    suspend fun logIn(userId: String)

    /**
     * This method returns the ProductId of the user's active subscription, or Null if the user doesn't have an active subscription
     */
    suspend fun getActiveProductId(): Result<ProductId?>

    /**
     * Check if the user has an active subscription
     */
    suspend fun hasActiveSubscription(): Boolean

    /**
     * This method returns all the available SubscriptionPackages,
     * which contains information about the type of subscription (monthly/yearly), active trial period and duration and price
     */
    suspend fun fetchPackages(): Result<List<SubscriptionPackage>>
    /**
     * Same as fetchPackages, but limited to the offering with the given id.
     */
    suspend fun fetchPackagesForOffering(id: String): Result<List<SubscriptionPackage>>

    /**
     * This method allows purchasing the provided package
     */
    suspend fun purchasePackage(subscriptionPackage: SubscriptionPackage): Result<Unit>
}
