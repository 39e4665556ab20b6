package app.android.cloaked.features.datadeletion.onboarding.passwords.importer

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingSetupIntroDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingOtherPlatformsInfoDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PasswordImporterInfoViewModel @Inject constructor(
  private val navigator: Navigator,
  private val analyticsManager: AnalyticsManager,
  userProfileRepository: UserProfileRepository,
  oneTimeActionPreferences: DefaultOneTimeActionPreferences,
) : ViewModel() {

  private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

  /**
   * Opening the screen logs the view event and marks the password manager flow as seen each time
   * the view model is created, before any button is pressed.
   */
  init {
    analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.ImporterInfoScreen)
    userProfileRepository.updateOnboardingFlags(listOf(UpdateOnboardingFlag.HasSeenPasswordManagerFlow()))
  }

  fun onBackClicked() {
    navigator.goBack(null)
  }

  /**
   * This pops the back stack down to the setup intro route and keeps that route, rather than
   * pushing a new screen.
   */
  fun onContinueSetupClicked() {
    analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.ImporterInfoScreen.ContinueSetup)
    val destination = DDOnboardingSetupIntroDestination.buildRoute()
    navigator.goBack(GoBackEvent(destination = destination, inclusive = false))
  }

  fun onIllDoMoreLaterClicked() {
    analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.ImporterInfoScreen.DoMoreLater)
    // When the one-time action is already dismissed the other platforms info screen is skipped and
    // the app relaunches on home.
    if (oneTimeActionPreferences.isActionDismissed()) {
      navigator.navigate(destination = Destination.RelaunchOnHomeScreen)
    } else {
      navigator.navigate(destination = DDOnboardingOtherPlatformsInfoDestination)
    }
  }
}
