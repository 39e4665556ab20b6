/*
 * Backs the home drawer. It merges profile updates with the get-started checklist into a single UI
 * state, and turns drawer choices into analytics events and navigation. The state flow is built on
 * the first read of uiState and then kept running in viewModelScope. HomeNavDrawerLogOutAction
 * reads this view model's public analyticsManager, logOutUseCase, isLoggingOut and navigator.
 */
package app.android.cloaked.features.home.drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.features.settings.checklist.usecase.FetchGetStartedChecklistUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlin.math.roundToInt
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeNavDrawerViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    logOutUseCase: DefaultLogOutUseCase,
    userProfileRepository: UserProfileRepository,
    fetchGetStartedChecklistUseCase: FetchGetStartedChecklistUseCase,
    val navigator: Navigator,
) : ViewModel(),
    HomeNavDrawerInterface {
    /**
     * Injected as the default implementation but typed as the LogOutUseCase interface, which is
     * what the logout action calls.
     */
    val logOutUseCase: LogOutUseCase = logOutUseCase

    /**
     * The logout action sets this to true while the server logout runs, then back to false.
     */
    val isLoggingOut = MutableStateFlow(false)

    /**
     * Eager sharing starts collecting at once, without waiting for subscribers. Until both sources
     * have emitted, readers see the initial state below, with an empty username and the checklist
     * hidden.
     */
    val uiState by lazy {
        userProfileRepository
            .userProfileUpdates()
            .combine(
                fetchGetStartedChecklistUseCase.fetch(viewModelScope).data,
            ) { userProfile, checkListDto ->

                val checklistProgress = (checkListDto.data?.progress?.times(100))?.roundToInt() ?: 0

                // The progress fraction is scaled and rounded, so 0.444 becomes 44; missing
                // checklist data gives 0. The checklist shows unless the profile's feature flags
                // disable it, and hasDataDeletionRequests is always false.
                HomeNavDrawerUiState(
                    username = userProfile.username,
                    hasDataDeletionRequests = false,
                    checklistProgress = checklistProgress,
                    shouldShowChecklist = !userProfile.featureFlags.checklistDisabled,
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue =
                    HomeNavDrawerUiState(
                        username = "",
                        hasDataDeletionRequests = false,
                        checklistProgress = 0,
                        shouldShowChecklist = false,
                    ),
            )
    }

    // The drawer's items, as its click handlers (ProfileClickAction, GetStartedClickAction,
    // InviteFriendsClickAction, DataDeletionClickAction, HelpClickAction) track and navigate.
    fun navigateToEditProfile() {
        analyticsManager.track(event = HomeEvent.ProfileMenuOptionEvent("profile_page"))
        navigator.navigate(Destination.ManageProfile)
    }

    /**
     * Plans and data deletion navigate without sending an analytics event.
     */
    fun navigateToCloakedPlusPlans() {
        navigator.navigate(SubscriptionsDestination.Paywall)
    }

    fun navigateToDataDeletionRequests() {
        navigator.navigate(DataDeletionRemovalDestination)
    }

    fun navigateToChecklist() {
        analyticsManager.track(event = HomeEvent.ProfileMenuOptionEvent("get_started"))
        navigator.navigate(Destination.GetStartedChecklist)
    }

    fun navigateToReferralDrawer() {
        analyticsManager.track(event = HomeEvent.ProfileMenuOptionEvent("invite_friends"))
        navigator.navigate(Destination.InviteFriends)
    }

    /**
     * Opens the help site outside the app through an external destination, with no analytics
     * event.
     */
    fun navigateToFAQ() {
        navigator.navigateExternal(ExternalDestination.OpenLink("https://help.example"))
    }

    // Logs out on the server, then restarts at authentication (HomeNavDrawerLogOutAction).
    fun logout() = HomeNavDrawerLogOutAction(this).invoke()
}
