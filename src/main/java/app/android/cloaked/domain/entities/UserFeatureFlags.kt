package app.android.cloaked.domain.entities

/**
 * Read-only snapshot of per-user feature switches.
 */
data class UserFeatureFlags (
    val activityStarringEnabled: Boolean,
    val isMobileReviewsEligible: Boolean,
    val isCloakedPayEnabled: Boolean,
    val hasDoneCloakedPayKYC: Boolean,
    val showDdPostPaymentOnboarding: Boolean
)
