package app.android.cloaked.features.paywall

import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.SubscriptionManager
import app.android.cloaked.subscriptions.SubscriptionPackage
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.toPricingPayload
import javax.inject.Inject

/**
 * Fetches the subscription packages.
 *
 * For an explicit offering id only the cheapest (in trial) or the most expensive package is returned.
 * Otherwise:
 *
 * 1. Early bird offering (if user is in trial)
 * 2. From the Pricing feature-flag payload (`pricingPayload.offeringId`)
 * 3. Fallback: [SubscriptionManager.fetchPackages], also used when 1. or 2. fails
 */
class GetSubscriptionPackagesUseCase @Inject constructor(
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    private val dateTimeProvider: DefaultDateTimeProvider,
    private val subscriptionManager: SubscriptionManager,
    private val userProfileRepository: UserProfileRepository) {
    /**
     * An explicit offeringId skips the fallbacks, and a failed fetch for it is returned as is. Its
     * result holds at most one package, and an empty offering gives an empty list.
     */
    suspend fun get(offeringId: String? = null): Result<List<SubscriptionPackage>> {
        val pricingPayload = featureFlagUseCase.getExperimentInfo(ProductExperiment.Pricing).toPricingPayload()

        val defaultOfferingId = pricingPayload?.offeringId
        val earlyBirdOfferingId = pricingPayload?.earlyBirdOfferingId
        // Counts as in trial only when an early bird offering is configured and the profile gives
        // a trial end after now; with no profile this is false.
        val isInTrial = earlyBirdOfferingId != null && userProfileRepository.getUserProfile()?.getTrialEndAfter(dateTimeProvider.getNow().toSystemLocalDateTime()) != null

        if (offeringId != null) {
            return subscriptionManager.fetchPackagesForOffering(offeringId).map { packages ->
                listOfNotNull(
                    if (isInTrial) packages.minByOrNull { it.monthlyPriceMicros }
                    else packages.maxByOrNull { it.monthlyPriceMicros }
                )
            }
        }

        // 1. If user is in trial prefer the early bird offering
        if (isInTrial && earlyBirdOfferingId != null) {
            val earlyBirdResult = subscriptionManager.fetchPackagesForOffering(earlyBirdOfferingId)
            if (earlyBirdResult.isSuccess) return earlyBirdResult
            // A failed early bird fetch goes straight to fetchPackages and never tries the pricing
            // offering.
            return subscriptionManager.fetchPackages()
        }

        // 2. From Pricing experiment
        if (defaultOfferingId != null && defaultOfferingId.isNotEmpty()) {
            val pricingResult = subscriptionManager.fetchPackagesForOffering(defaultOfferingId)
            if (pricingResult.isSuccess) return pricingResult
            return subscriptionManager.fetchPackages()
        }

        // 3. Fallback
        return subscriptionManager.fetchPackages()
    }
}
