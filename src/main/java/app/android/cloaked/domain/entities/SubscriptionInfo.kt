package app.android.cloaked.domain.entities

data class SubscriptionInfo(
    val platform: SubscriptionPlatform,
    val subscriptionPlanName: String,
)

/**
 * Paid and canceled-but-not-yet-ended plans are active, and so is a running free trial.
 */
fun UserSubscription.isActive(): Boolean = when (this) {
    is UserSubscription.Paid -> true
    is UserSubscription.Canceled -> expiresAt.isAfter(java.time.ZonedDateTime.now())
    is UserSubscription.New -> isFreeTrialActive
    is UserSubscription.Expired, UserSubscription.Unknown -> false
}

/**
 * An expired plan, or a free trial that has run out.
 */
fun UserSubscription.needsRenewal(): Boolean = when (this) {
    is UserSubscription.Expired -> true
    is UserSubscription.New -> freeTrialExpiresAt != null && !isFreeTrialActive
    else -> false
}
