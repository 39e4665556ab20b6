/*
 * Hilt view model that, on creation, reads the Onboarding experiment to decide the test group and
 * logs one onboarding analytics event.
 */
package app.android.cloaked.features.home.sampleidentity.create

import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.OnboardingEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.ProductExperiment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class CreateSampleIdentityViewModel @Inject constructor(
    val navigator: Navigator,
    featureFlagUseCase: CheckFeatureFlagUseCase,
    analyticsManager: AnalyticsManager
) : ViewModel(), CreateSampleIdentityViewModelContract {
    /**
     * Assigned once in init and never changed afterwards.
     */
    internal val isTestGroup: Boolean

    init {
        val info = featureFlagUseCase.getExperimentInfo(ProductExperiment.Onboarding)
        // Missing experiment info yields null, which never equals "test_b", so the user falls
        // outside the test group.
        isTestGroup = info?.variant == "test_b"

        // Tracked once per view model instance, during construction.
        analyticsManager.track(OnboardingEvent.GenerateSampleIdentity)
    }
}
