/*
 * Turns a user profile into one Cloaked Pay availability state. The checks run in a fixed order
 * and the first one that matches wins: a disabled feature flag beats an inactive subscription,
 * which beats missing KYC, which beats the card collections status.
 */
package app.android.cloaked.features.wallet

import app.android.cloaked.domain.entities.CloakedCardCollectionsStatus
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.domain.entities.isActive

/**
 * Whether the user can use Cloaked Pay now, or what stands in the way.
 */
enum class CloakedPayAvailability {
    Available,
    NeedsSubscription,
    NeedsKYC,
    BalanceDue,
    PaymentPending,
    Unavailable
}

fun UserProfile.resolveAvailability(): CloakedPayAvailability = when {
    featureFlags.isCloakedPayEnabled.not() -> CloakedPayAvailability.Unavailable
    subscription.isActive().not() ||
        (subscription as? UserSubscription.New)?.isFreeTrialActive == true -> CloakedPayAvailability.NeedsSubscription
    featureFlags.hasDoneCloakedPayKYC.not() -> CloakedPayAvailability.NeedsKYC
    else -> when (cloakedCardCollections?.status) {
        CloakedCardCollectionsStatus.Active -> CloakedPayAvailability.BalanceDue
        CloakedCardCollectionsStatus.Pending -> CloakedPayAvailability.PaymentPending
        else -> CloakedPayAvailability.Available
    }
}
