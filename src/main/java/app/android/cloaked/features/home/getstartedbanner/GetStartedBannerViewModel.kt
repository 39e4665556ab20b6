/*
 * Decides whether the home get-started banner shows by merging a stored one-time-action flag with
 * a profile feature flag. It also turns a banner click into navigation and a dismissal into a
 * preference write. showBanner is built on first read and then kept running in viewModelScope.
 */
package app.android.cloaked.features.home.getstartedbanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GetStartedBannerViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    private val navigator: Navigator,
    private val userProfileRepository: UserProfileRepository,
) : ViewModel() {

    /**
     * Keeps the injected instance under the interface type, so the class uses only
     * OneTimeActionPreferences members.
     */
    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    // The banner is shown only while neither flag is set.
    val showBanner by lazy {
        // combine emits once both sources have each emitted, then again whenever either changes.
        // For example, seen=false and hide=true give !(false||true)=false. Before both have
        // emitted, the stateIn initial value false keeps the banner hidden.
        combine(
            this.oneTimeActionPreferences.observeHasSeenHomeGetStartedBanner(),
            userProfileRepository.userProfileUpdates().map { it.featureFlags.hideGetStartedBanner },
        ) { firstFlag, secondFlag -> !(firstFlag || secondFlag) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    fun onGetStartedClicked() {
        // This handler writes no flag, so this click alone does not hide the banner.
        navigator.navigate(Destination.GetStartedChecklist)
    }

    // resetAction is the preference write that observeHasSeenHomeGetStartedBanner reads.
    fun onGetStartedBannerDismissed() {
        // showBanner updates only if this write makes the observed preference flow emit a new
        // value.
        oneTimeActionPreferences.resetAction()
    }
}
