/*
 * Checks that deferring the enable-notifications prompt stores a next-prompt time about a week
 * away. The time is read back through the same DefaultAppStatePreferences instance, backed by a
 * Robolectric SharedPreferences file. The view model gets a real navigator and an analytics
 * manager with no trackers.
 */
package app.android.cloaked.features.notification

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.navigation.AppNavigator
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "Not now" on the enable-notifications prompt puts the next prompt seven days ahead, stored
 * where the app reads it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnableNotificationViewModelTest {

    @Test
    fun deferringMovesTheNextPromptSevenDaysAhead() = runBlocking {
        val preferences = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("app_state_test", Context.MODE_PRIVATE)
        val appState = DefaultAppStatePreferences(preferences)
        val viewModel = EnableNotificationViewModel(AppNavigator(), appState, DefaultAnalyticsManager(emptySet()))

        viewModel.deferNotificationPrompt(shouldNavigateToTabHost = false)

        // withTimeout makes the test fail after 1000 ms if the stored value's flow never emits,
        // instead of hanging forever on first().
        val next = withTimeout(1000) { appState.observeNextPromptToEnablePushNotifications().first() }
        // The stored time is measured against the current UTC wall clock. toHours truncates, so a
        // value written 168 hours ahead and read a few milliseconds later gives 167h59m, which
        // becomes 167.
        val hoursAhead = Duration.between(LocalDateTime.now(ZoneOffset.UTC), next).toHours()
        // For that reason both 167 and 168 count as seven days. Anything outside that range means
        // the stored offset or the time zone was wrong.
        assertEquals(true, hoursAhead in 167..168)
    }
}
