/*
 * Decides whether the refer-friends banner shows and handles its click and dismiss actions. The
 * banner flag combines profile updates with a stored one-time preference. Dismissing writes that
 * preference, which flows back through the combined stream and hides the banner. Clicking tracks
 * an event and navigates without recording anything.
 */
package app.android.cloaked.features.home.referfriendsbanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReferFriendsBannerViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    private val navigator: Navigator,
    private val profileRepository: UserProfileRepository,
) : ViewModel() {

    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    /**
     * Built lazily, so the combined StateFlow exists only after first access; WhileSubscribed
     * stops upstream collection when no collector remains, and the value stays false until both
     * sources emit.
     */
    val showBanner by lazy {
        combine(
            profileRepository.userProfileUpdates(),
            oneTimeActionPreferences.observeHasSeenHomeReferFriendsBanner()
        ) { profile, priorAction ->
            if (priorAction) false
            else {
                // Paid and Unknown subscriptions show the banner and every other type hides it.
                // For example, a Paid profile whose seen flag is false yields true.
                val paidProfile = when (profile.subscription) {
                    is UserSubscription.Paid -> true
                    is UserSubscription.Unknown -> true
                    else -> false
                }
                if (paidProfile) true
                else false
            }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    }

    fun onReferFriendsClicked() {
        analyticsManager.track(HomeEvent.ReferFriendsClickEvent)
        navigator.navigate(Destination.InviteFriends)
    }

    fun onReferFriendsBannerDismissed() {
        // After this, the preference flow reports true, so the banner stays hidden whatever the
        // subscription.
        oneTimeActionPreferences.setHomeReferFriendsBannerSeen()
    }
}
