/*
 * View model for the license screen that tracks an analytics event once per instance and exposes
 * its navigator publicly so the screen's back button can navigate back.
 */
package app.android.cloaked.features.settings.license

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

@HiltViewModel
class LicenseViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) :
    ViewModel(),
    LicenseScreenAction {
    init {
        analyticsManager.track(SettingsEvent.AppLicenseScreen)
    }
}
