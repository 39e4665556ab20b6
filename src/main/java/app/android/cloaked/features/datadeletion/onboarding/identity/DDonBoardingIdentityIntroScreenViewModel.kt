/*
 * Implements the intro screen's actions by recording analytics events and issuing navigator calls.
 * It holds no UI state. One analytics event marks the screen view when the view model is created.
 * A second event is recorded before moving forward to the identity-generation destination.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIdentityGenerationDestination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDonBoardingIdentityIntroScreenViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
) : ViewModel(),
    DDonBoardingIdentityIntroScreenActions {
    /**
     * Runs once per view model instance, so the screen-view event is tied to the view model's
     * lifetime rather than to each composition.
     */
    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationIntroScreen)
    }

    override fun onGetStartedClicked() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationIntroGetStartedAction)

        navigator.navigate(DDOnboardingIdentityGenerationDestination)
    }

    override fun onBackClicked() {
        navigator.back(null)
    }
}
