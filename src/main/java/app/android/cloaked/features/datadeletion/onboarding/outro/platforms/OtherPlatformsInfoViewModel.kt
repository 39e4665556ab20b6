/*
 * Backs the closing onboarding screen. When it is created, it records a screen-view event and sets
 * the outro-seen preference. This happens whether or not the user taps the button. Tapping the
 * button navigates to relaunch on the home screen and then logs a separate event.
 */
package app.android.cloaked.features.datadeletion.onboarding.outro.platforms

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OtherPlatformsInfoViewModel @Inject constructor(
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences
): ViewModel() {

    /**
     * This runs once per view model instance, so recomposition does not repeat the tracking or the
     * preference write.
     */
    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Outro.MainScreen)
        oneTimeActionPreferences.setDdOnboardingOutroSeen()
    }

    /**
     * The navigation call is made before the event is tracked.
     */
    fun onStartUsingCloakedClicked() {
        navigator.navigate(Destination.RelaunchOnHomeScreen)
        analyticsManager.track(DataDeletionEvent.Onboarding.Outro.MainScreen.StartUsingCloaked)
    }
}
