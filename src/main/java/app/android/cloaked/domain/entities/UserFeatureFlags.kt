package app.android.cloaked.domain.entities

/**
 * Read-only snapshot of per-user feature switches.
 */
data class UserFeatureFlags (
    val activityStarringEnabled: Boolean,
    val isMobileReviewsEligible: Boolean,
    val isCloakedPayEnabled: Boolean,
    val hasDoneCloakedPayKYC: Boolean,
    val showDdPostPaymentOnboarding: Boolean,
    // No server flag carries these yet, so the banner and the checklist stay on.
    val hideGetStartedBanner: Boolean = false,
    val checklistDisabled: Boolean = false,
) {
    val ddEnabled: Boolean get() = showDdPostPaymentOnboarding
}
