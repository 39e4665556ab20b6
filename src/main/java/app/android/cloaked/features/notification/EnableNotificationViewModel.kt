/*
 * Drives the enable-notifications prompt screen. It tracks an analytics event on creation and
 * stores or clears the next prompt date in app-state preferences. It moves to the
 * bottom-navigation host either when the prompt is deferred or after permission is granted.
 */
package app.android.cloaked.features.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class EnableNotificationViewModel @Inject constructor(
    private val navigator: Navigator,
    appStatePreferences: DefaultAppStatePreferences,
    analyticsManager: AnalyticsManager,
) : EnableNotificationViewModelActions, ViewModel() {
    /**
     * Stored under the AppStatePreferences interface, though injection supplies the default
     * implementation.
     */
    private val appStatePreferences: AppStatePreferences = appStatePreferences

    init {
        analyticsManager.track(SettingsEvent.EnablePushNotification)
    }

    fun deferNotificationPrompt(shouldNavigateToTabHost: Boolean) {
        // Seven days from now in UTC, so a call at 10:00 UTC stores 10:00 UTC a week later.
        val nextPromptDate = LocalDateTime.now(ZoneOffset.UTC).plusDays(7)
        appStatePreferences.setNextPushNotificationPrompt(nextPromptDate)

        if (shouldNavigateToTabHost) {
            navigator.navigate(Destination.BottomNavigation())
        }
    }

    fun clearPending() {
        // Null clears the stored prompt date instead of setting a new one.
        appStatePreferences.setNextPushNotificationPrompt(null)
    }

    fun onPermissionGranted() {
        viewModelScope.launch {
            // Waits 200 ms before navigating; the job runs in viewModelScope, so clearing the view
            // model first drops it.
            delay(200)
            navigator.navigate(Destination.BottomNavigation())
        }
    }
}
