/*
 * Walks AppOnBoardingViewModel through the whole tour with a real ExoPlayer, a Navigator fake that
 * records each call's name, and notification preferences read from the Robolectric context.
 * resumeAfterPermission moves past the intro and past each permission sheet. goNext advances one
 * step, but on the notification, autofill and last steps it emits a bottom sheet event instead of
 * moving on. Under Robolectric neither notifications nor the autofill service are granted, so both
 * sheets appear. Only finish reaches the navigator.
 */
package app.android.cloaked.features.settings.onboarding

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultNotificationPreferences
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingAutofillSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingCompletionSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingPushNotificationSheet
import app.android.cloaked.features.settings.onboarding.model.AppAutoFillOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppGenerationOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppPushNotificationOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppSupportCloakOnBoardingScreen
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app tour (settings' onboarding): the intro's continue button and Next walk the steps; the
 * notification and autofill steps, while those are off, offer their sheet instead of moving on; the
 * last step offers the completion sheet, whose finish closes the tour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppOnBoardingViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun nextWalksTheTourAndStopsForNotificationsAutofillAndTheEnd() {
        val calls = mutableListOf<String>()
        val navigator = fake<Navigator> { name, _ -> calls += name; null }
        val tour = AppOnBoardingViewModel(
            ExoPlayer.Builder(context).build(),
            SavedStateHandle(),
            navigator,
            DefaultAnalyticsManager(emptySet()),
            DefaultNotificationPreferences(context),
        )
        // Waits up to a second for the next sheet event and gives null on timeout, so a missing
        // sheet fails the is-check that follows.
        fun nextSheet() = runBlocking { withTimeoutOrNull(1_000) { tour.bottomSheetEvents.first() } }

        tour.resumeAfterPermission(context) // the intro's continue button
        assertEquals(AppGenerationOnBoardingScreen, tour.uiState.value.screen)

        // Six Next presses lead from the generation step to the notification step, so adding or
        // removing steps between them changes this count.
        repeat(6) { tour.goNext(context) }
        assertEquals(AppPushNotificationOnBoardingScreen, tour.uiState.value.screen)
        tour.goNext(context) // notifications are not allowed
        assertTrue(nextSheet() is AppOnBoardingPushNotificationSheet)
        // The screen stays on the notification step while the sheet is offered.
        assertEquals(AppPushNotificationOnBoardingScreen, tour.uiState.value.screen)

        tour.resumeAfterPermission(context) // the sheet's skip
        // The sheet's skip moves the tour on by exactly one step, to autofill.
        assertEquals(AppAutoFillOnBoardingScreen, tour.uiState.value.screen)
        tour.goNext(context) // the app is not the autofill service
        assertTrue(nextSheet() is AppOnBoardingAutofillSheet)

        tour.resumeAfterPermission(context)
        assertEquals(AppSupportCloakOnBoardingScreen, tour.uiState.value.screen)
        // The indicator counts the support step as 9, and Next on this step offers the completion
        // sheet instead of moving on.
        assertEquals(9, tour.onBoardingIndicatorState.value.currentStep)
        tour.goNext(context)
        assertTrue(nextSheet() is AppOnBoardingCompletionSheet)

        tour.finish()
        // goBack is the only navigator call in the whole walk. The steps and sheets never
        // navigate, and finish goes back once.
        assertEquals(listOf("goBack"), calls)
    }
}
