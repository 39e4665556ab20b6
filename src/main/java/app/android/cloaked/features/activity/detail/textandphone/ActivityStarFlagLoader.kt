/*
 * Reads the ActivityStar feature flag through the view model's flag check and stores the result in
 * isActivityStarEnabled.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.utils.featureflags.FeatureFlag

internal class ActivityStarFlagLoader(
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.isActivityStarEnabled.value =
            viewModel.checkFeatureFlagUseCase.invoke(FeatureFlag.ActivityStar)
    }
}
