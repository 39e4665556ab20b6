/*
 * View model for the checklist rewards screen: it logs an analytics event when created and turns
 * the claim and back actions into navigator calls.
 */
package app.android.cloaked.features.settings.checklist.rewards

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.OnboardingEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator

@HiltViewModel
class GetStartedChecklistRewardViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) : ViewModel(), GetStartedChecklistRewardActions {
  init {
    // This runs once per instance, so recomposition does not track the event again.
    analyticsManager.track(OnboardingEvent.ChecklistRewardScreen)
  }

  fun onRewardClaim() {
    navigator.navigate(Destination.ActivateSubscription)
  }

  fun onBack() {
    navigator.navigateBack()
  }
}
