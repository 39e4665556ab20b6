/*
 * Drives the identity usage onboarding screen. Creating the ViewModel records a screen-view
 * analytics event. Each user action then records its own event and navigates. Continuing setup
 * reuses the close path and pops the back stack. Deferring picks its destination from a
 * one-time-action preference, read at the moment of the tap.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage

import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingOtherPlatformsInfoDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class DDOnboardingIdentityUsageScreenViewModel @Inject constructor(
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
) : ViewModel(), DDonBoardingIdentityUsageScreenActions {

    /**
     * Held as the OneTimeActionPreferences interface although the injected class is
     * DefaultOneTimeActionPreferences; only isActionDismissed is read from it.
     */
    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    /**
     * An init block runs once per ViewModel instance, so the screen-view event is tracked once for
     * the screen's ViewModel rather than on each redraw.
     */
    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.UsageScreen)
    }

    override fun onContinueSetup() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.UsageContinueSetupAction)
        // Continuing leaves the screen exactly as closing does, after its own action event is
        // tracked.
        onClose()
    }

    override fun onDoItLater() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.UsageDoItLaterAction)
        // If the one-time action was already dismissed, the other-platforms info step is skipped
        // and the app relaunches on the home screen.
        if (oneTimeActionPreferences.isActionDismissed) {
            navigator.navigate(Destination.RelaunchOnHomeScreen)
        } else {
            navigator.navigate(DDOnboardingOtherPlatformsInfoDestination)
        }
    }

    override fun onClose() {
        navigator.popBackStack(null)
    }
}
