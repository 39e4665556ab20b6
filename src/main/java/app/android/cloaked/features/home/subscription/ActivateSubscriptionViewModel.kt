/*
 * Gives the activation bottom sheet the subscription platform from the user's profile and handles
 * its manage button. Profile updates are mapped to a platform and held in a StateFlow that starts
 * at null. When the button is pressed, the click handler reads the current value of that flow.
 */
package app.android.cloaked.features.home.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.getManagementUrl

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActivateSubscriptionViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    userProfileRepository: UserProfileRepository,
) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is built, so the value may be ready
     * before the first click; it is null both before the first emission and when the subscription
     * has no info.
     */
    val platformState =
        userProfileRepository.userProfileUpdates()
            .map { userProfileSnapshot -> userProfileSnapshot.subscription.info?.platform }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Tracked once for each view model instance, at construction.
        analyticsManager.track(SubscriptionEvent.ActivateSubscriptionScreen)
    }

    fun onManageSubscriptionClicked() {
        // The back navigation runs first and closes the sheet, then the link opens; when the
        // platform is null, the handler only closes the sheet.
        navigator.navigateBack(null)
        platformState.value?.let {
            navigator.navigateExternal(ExternalDestination.OpenLink(it.getManagementUrl()))
        }
    }
}
