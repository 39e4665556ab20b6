/*
 * Maps each user profile update to whether the data deletion onboarding banner should show, and
 * sends a banner tap to the onboarding intro through the injected navigator. The flow recomputes
 * on every profile emission, so the banner follows flag changes with no extra call.
 */
package app.android.cloaked.features.datadeletion.banner.onboarding

import androidx.lifecycle.ViewModel
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIntroStartDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DataDeletionOnboardingBannerViewModel @Inject constructor(
    val navigator: Navigator,
    userProfileRepository: UserProfileRepository,
) : ViewModel() {

    // Shown while data deletion is enabled and at least one onboarding step is still unseen
    val shouldShowBanner: Flow<Boolean> = userProfileRepository.userProfileUpdates()
        .map { userProfileUpdate ->
            with(userProfileUpdate) {
                // True when any of the four seen flags is false, and false only once all four are
                // set.
                val checklistItemNotCompleted =
                    !onboardingFlags.let {
                        it.hasSeenPhoneAndEmailFlow && it.hasSeenDataBreachesFlow &&
                            it.hasSeenPasswordManagerFlow && it.hasSeenDdPostPaymentOnboardingTakeover
                    }
                // Example: with the feature flag on and only the password manager step unseen,
                // this is true; with the flag off it is false whatever the steps.
                featureFlags.showDdPostPaymentOnboarding && checklistItemNotCompleted
            }
        }

    // The banner opens the data deletion onboarding at its first screen.
    fun onOnboardingBannerClicked() {
        navigator.navigate(DDOnboardingIntroStartDestination)
    }
}
