/*
 * Backs the data-deletion onboarding intro screen. When it is created, it loads the user profile
 * once and, if the post-payment onboarding feature flag is on and the takeover has not been seen,
 * saves that flag as seen. The screen's button calls onBtnClicked, which logs the click and
 * navigates to DDOnboardingRemovalIntroDestination. The analyticsManager property is public so the
 * screen can track its own view event.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingRemovalIntroDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDOnboardingIntroViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    val userProfileRepository: UserProfileRepository,
) : ViewModel() {
    init {
        // Runs in viewModelScope, so the profile check and flag update are cancelled if the view
        // model is cleared before they finish.
        viewModelScope.launch {
            // A null profile skips the update entirely.
            val user = userProfileRepository.getUserProfile()
            user?.let { // if the feature flag is on and the takeover flow is not marked as seen yet, mark it as seen
                if (it.featureFlags.showDdPostPaymentOnboarding &&
                    !it.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover
                ) {
                    userProfileRepository.updateOnboardingFlags(
                        listOf(
                            UpdateOnboardingFlag.HasSeenDdPostPaymentOnboardingTakeoverFlow(),
                        ),
                    )
                }
            }
        }
    }

    fun onBtnClicked() {
        // The click is tracked before navigation, in the same synchronous call.
        analyticsManager.track(DataDeletionEvent.Onboarding.Intro.MainScreen.ButtonClicked)
        navigator.navigate(DDOnboardingRemovalIntroDestination)
    }
}
