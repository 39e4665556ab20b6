/*
 * Holds the four setup steps shown by the data deletion onboarding intro as a state flow and keeps
 * their completion marks in step with the user's profile. The list starts from fixed values. The
 * init block then listens to profile updates and, on each emission, rewrites the completion flag
 * of the last three steps while leaving their order, images, labels and times unchanged.
 * Collection runs in the view model scope, so it stops when the view model is cleared.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDOnboardingSetupIntroViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    val navigator: Navigator,
    userProfileRepository: UserProfileRepository
) : ViewModel(),
    DDOnboardingSetupIntroActions,
    DDOnboardingSetupIntroStates {
    /**
     * The injected default implementation is exposed under the OneTimeActionPreferences interface
     * type.
     */
    val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    /**
     * Steps are ordered by position, and the init block relies on that order. Index 0 is the first
     * step, which starts completed and is never rewritten, so it always stays completed.
     */
    val uiState: MutableStateFlow<List<DDOnboardingSetupIntroUiState>> = MutableStateFlow(
        listOf(
            DDOnboardingSetupIntroUiState(
                planId = 1,
                isCompleted = true,
                minutesToComplete = 0,
                cornerImage = R.drawable.ic_step_connect_email,
                label = R.string.dd_onboarding_setup_step_1,
            ),
            DDOnboardingSetupIntroUiState(
                planId = 2,
                isCompleted = false,
                minutesToComplete = 1,
                cornerImage = R.drawable.ic_step_secure_profile,
                label = R.string.dd_onboarding_setup_step_2,
            ),
            DDOnboardingSetupIntroUiState(
                planId = 3,
                isCompleted = false,
                minutesToComplete = 3,
                cornerImage = R.drawable.ic_step_scan_for_brokers,
                label = R.string.dd_onboarding_setup_step_3,
            ),
            DDOnboardingSetupIntroUiState(
                planId = 4,
                isCompleted = false,
                minutesToComplete = 1,
                cornerImage = R.drawable.ic_step_scan_or_delete,
                label = R.string.dd_onboarding_setup_step_4,
            )
        )
    )

    init {
        // Every profile emission recomputes the flags from the profile, so a flag that turns false
        // on the profile also clears the matching step.
        userProfileRepository.userProfileUpdates().onEach { userProfile ->
            // Update steps completion status based on user profile
            uiState.update { current ->
                buildList {
                    // Matching is by list index, not planId. For example, index 2 is the step with
                    // planId 3.
                    for ((index, value) in current.withIndex()) {
                        add(
                            when (index) {
                                1 -> value.copy(isCompleted = userProfile.onboardingFlags.hasSeenPhoneAndEmailFlow)
                                2 -> value.copy(isCompleted = userProfile.onboardingFlags.hasSeenDataBreachesFlow)
                                3 -> value.copy(isCompleted = userProfile.onboardingFlags.hasSeenPasswordManagerFlow)
                                else -> value
                            }
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }
}
