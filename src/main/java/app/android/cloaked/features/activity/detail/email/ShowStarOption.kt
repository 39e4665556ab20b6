package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.utils.featureflags.FeatureFlag

/**
 * Whether the star option is shown, based on the ActivityStar feature flag.
 */
internal suspend fun ActivityEmailDetailViewModel.showStarOption(): Boolean {
    // Suspends while the ActivityStar flag is checked; the result may differ between calls if the
    // flag changes.
    return checkFeatureFlagUseCase.isFeatureAvailable(FeatureFlag.ActivityStar)
}
