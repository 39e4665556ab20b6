/*
 * Backs the daily page settings screen. On creation it records an analytics event, then exposes
 * two state flows: the page URL read from config and a network flag seeded from the monitor. Load
 * failures clear that flag, and links open externally unless they are the daily page itself.
 */
package app.android.cloaked.features.settings.cloakeddaily

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.utils.network.NetworkStateMonitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CloakedDailyScreenViewModel @Inject constructor(
    private val navigator: Navigator,
    val config: Config,
    private val networkStateMonitor: NetworkStateMonitor,
    analyticsManager: AnalyticsManager
) : ViewModel(),
    CloakedDailyScreenAction,
    CloakedDailyScreenState {

    val dailyUrlState: MutableStateFlow<String> =
        MutableStateFlow(config.cloakedDailyPageConfig.getCloakedDailyUrl())
    val networkAvailableState = MutableStateFlow(networkStateMonitor.isNetworkAvailable())

    init {
        analyticsManager.track(SettingsEvent.CloakDailyScreen)
    }

    override fun onLoadFailed() {
        // Nothing in this class sets the flag back to true, so after one failure it stays false
        // for this instance.
        networkAvailableState.update { false }
    }

    override val url: MutableStateFlow<String> get() = dailyUrlState

    fun goBack() {
        navigator.navigateBack()
    }

    override fun onExternalUrl(url: String) {
        // The daily page itself is not opened externally
        if (url.contentEquals(dailyUrlState.value)) return
        navigator.navigateExternal(ExternalDestination.OpenLink(url))
    }
}
