/*
 * Drives the screen through analytics and navigation. It records a screen-view event when created.
 * On continue, it records an action event and then moves to the identity usage destination, and
 * back simply navigates back.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIdentityUsageDestination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDonBoardingIdentityInboxScreenViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
) : ViewModel(), DDonBoardingIdentityInboxScreenActions {

    /**
     * Tracking here logs the screen view once per view model instance, not on every recomposition.
     */
    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.InboxScreen)
    }

    // User actions

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun onContinueClicked() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.InboxContinueAction)
        navigator.navigate(DDOnboardingIdentityUsageDestination)
    }

}
