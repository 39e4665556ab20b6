/*
 * Wraps the RevenueCat Purchases SDK behind SubscriptionManager and turns its callback APIs into
 * suspend functions with suspendCancellableCoroutine. logIn configures the shared Purchases
 * instance with the user id on its first call and switches the user on later calls. Every other
 * operation first polls briefly for that configuration before it touches Purchases.sharedInstance.
 * Results come back as Result values that wrap SDK packages and errors in app types.
 * purchasePackage also needs currentActivity, which an inner lifecycle callback, registered at
 * construction, keeps pointing at the resumed activity.
 */
package app.android.cloaked.subscriptions

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import timber.log.Timber
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.models.BillingFeature
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class RevenueCatSubscriptionManager @Inject constructor(
    @ApplicationContext appContext: Context,
): SubscriptionManager {

    private val applicationContext: Context = appContext
    /**
     * Written only by ActivityRegistration and read by purchasePackage to launch the billing flow;
     * it is null while no activity is resumed.
     */
    var currentActivity: Activity? = null

    init {
        // The cast requires the injected context to be the Application. Registering here means
        // tracking starts at construction, so an activity that is already resumed is not seen
        // until its next resume.
        val app = applicationContext as Application
        app.registerActivityLifecycleCallbacks(ActivityRegistration())
    }

    // Gives logIn up to one second to configure Purchases before it is used.
    private suspend fun waitForUserIdentification() {
        // withTimeoutOrNull returns null after one second instead of throwing, so callers go on
        // even if Purchases is still unconfigured. Polling every 50 ms gives about 20 checks at
        // most.
        withTimeoutOrNull(1.seconds) {
            while (isActive && !Purchases.isConfigured) {
                delay(50.milliseconds)
            }
        }
    }

    /**
     * Resolves with the canMakePayments answer for the SUBSCRIPTIONS billing feature. The isActive
     * check skips the resume if the caller was cancelled while waiting.
     */
    override suspend fun hasActiveSubscription(): Boolean {
        waitForUserIdentification()
        return suspendCancellableCoroutine { continuation ->
            Purchases.canMakePayments(context = applicationContext, features = listOf(BillingFeature.SUBSCRIPTIONS), callback = object : Callback<Boolean> {
                override fun onReceived(value: Boolean) {
                    if (continuation.isActive) {
                        continuation.resume(value)
                    }
                }
            })
        }
    }

    /**
     * Reads only the current offering. A missing current offering and one with no packages both
     * fail with SubscriptionPackagesError(null), while SDK errors carry the PurchasesError.
     */
    override suspend fun fetchPackages(): Result<List<SubscriptionPackage>> {
        waitForUserIdentification()
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.getOfferingsWith(
                onError = { error ->
                    val exception = SubscriptionPackagesError(error)
                    Timber.e(exception, "Error fetching offerings: $error, underlyingMessage: ${error.underlyingErrorMessage}")
                    continuation.resume(Result.failure(exception))
                },
                onSuccess = { offerings ->
                    val packages = offerings.current?.availablePackages.orEmpty()
                    if (packages.isNotEmpty()) {
                        continuation.resume(Result.success(packages.map { SubscriptionPackage(it) }))
                    } else {
                        continuation.resume(Result.failure(SubscriptionPackagesError(null)))
                    }
                },
            )
        }
    }

    /**
     * Looks up the offering by id. An unknown id becomes InvalidPromoCodeError, but an existing
     * offering with no packages succeeds with an empty list, unlike fetchPackages.
     */
    override suspend fun fetchPackagesForOffering(offeringId: String): Result<List<SubscriptionPackage>> {
        waitForUserIdentification()
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.getOfferingsWith(
                onError = { error ->
                    val exception = SubscriptionPackagesError(error)
                    Timber.e(exception, "Error fetching promo offerings: $error, underlyingMessage: ${error.underlyingErrorMessage}")
                    continuation.resume(Result.failure(exception))
                },
                onSuccess = { offerings ->
                    val packages = offerings[offeringId]?.availablePackages
                    if (packages != null) {
                        continuation.resume(Result.success(packages.map { SubscriptionPackage(it) }))
                    } else {
                        continuation.resume(Result.failure(InvalidPromoCodeError()))
                    }
                },
            )
        }
    }

    /**
     * Restores purchases and reports the first id in activeSubscriptions, or null when there is
     * none. With several active subscriptions, which one comes first depends on the collection the
     * SDK returns.
     */
    override suspend fun getActiveProductId(): Result<ProductId?> {
        waitForUserIdentification()
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.restorePurchasesWith(
                onError = { error ->
                    continuation.resume(Result.failure(RestorePurchaseError(error.message)))
                },
                onSuccess = { customerInfo ->
                    val productId = customerInfo.activeSubscriptions.firstOrNull()?.let { ProductId(value = it) }
                    continuation.resume(Result.success(productId))
                },
            )
        }
    }

    /**
     * There is no wait first, because this call is what configures Purchases. Once Purchases is
     * configured, it switches the app user id and resumes in the callback; an SDK error is thrown
     * as SubscriptionLoginError instead of being returned as a Result failure.
     */
    override suspend fun logIn(userId: String): Unit = suspendCancellableCoroutine { continuation ->
        if (Purchases.isConfigured) {
            Purchases.sharedInstance.logIn(
                newAppUserID = userId,
                callback = object : LogInCallback {
                    override fun onError(error: PurchasesError) {
                        continuation.resumeWithException(SubscriptionLoginError(error.message))
                    }

                    override fun onReceived(
                        customerInfo: CustomerInfo,
                        created: Boolean,
                    ) {
                        continuation.resume(Unit)
                    }
                },
            )
        } else {
            // The first call configures Purchases with userId as the app user id and resumes at
            // once. This is the state that the polling in the other methods waits for.
            Purchases.configure(configuration = PurchasesConfiguration.Builder(applicationContext, "<REVENUECAT_API_KEY>").appUserID(appUserID = userId).build())
            continuation.resume(Unit)
        }
    }

    /**
     * Needs a resumed activity. When currentActivity is null, checkNotNull throws
     * IllegalStateException("No activity active") instead of returning a failure Result.
     */
    override suspend fun purchasePackage(packageToPurchase: SubscriptionPackage): Result<Unit> {
        waitForUserIdentification()
        return suspendCancellableCoroutine { continuation ->
            checkNotNull(currentActivity?.let { activity ->
                val purchaseParams = PurchaseParams.Builder(
                    activity,
                    packageToPurchase.revenueCatPackage,
                ).build()

                Purchases.sharedInstance.purchaseWith(
                    purchaseParams = purchaseParams,
                    onError = { error, userCancelled ->
                        continuation.resume(Result.failure(PurchaseSubscriptionError(error, userCancelled)))
                    },
                    onSuccess = { _, _ ->
                        continuation.resume(Result.success(Unit))
                    },
                )
            }) { IllegalStateException("No activity active") }
        }
    }

    // Tracks the foreground activity, which purchases need to show the billing flow.
    inner class ActivityRegistration : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Takes the activity only when none is held, so the first resumed activity stays
            // current until it pauses.
            if (currentActivity == null) {
                currentActivity = activity
            }
        }
        override fun onActivityPaused(activity: Activity) {
            // Clears only when the held activity pauses, so pausing some other activity keeps the
            // reference. Clearing here also stops the manager from holding an activity after it
            // leaves the foreground.
            if (currentActivity == activity) {
                currentActivity = null
            }
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
