/*
 * Covers EmailFormatSettingsScreen and its view model. The first test runs the screen in a NavHost
 * with a settings start destination and a format destination. It keeps the view model in the
 * format entry's own store, so that popping the entry clears the view model. The repository fake
 * reports Professional as stored, and a delegating wrapper delays each save by 100 ms before
 * recording it. The second test builds the view model alone and leaves while the stored format
 * never loads.
 */
package app.android.cloaked.features.settings.email

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.features.design.components.getEmailFormatLabel
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The email format setting: the stored format shows selected, and the one picked is saved when the user goes
 * back, although the back navigation clears the screen's view model while the save is under way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailFormatSettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsTheStoredFormatAndSavesThePickOnGoingBack() {
        // Formats that reached the save, in order; this stays empty while the screen is shown.
        val saved = mutableListOf<EmailAddressFormat>()
        // The base fake answers only the loader and profile calls, and any other member fails
        // through error(name).
        val stored = fake<UserProfileRepository> { name, args ->
            when (name) {
                "createUserProfileLoader" ->
                    SimpleCachingDataLoader(flowOf(UserSettings(EmailAddressFormat.Professional)), {}, args[0] as CoroutineScope, false)
                "getUserProfile" -> UserProfile.sample
                else -> error(name)
            }
        }
        // Delegation keeps the fake's answers for every other member and replaces only the save.
        val profiles = object : UserProfileRepository by stored {
            override suspend fun updateEmailAddressFormat(value: EmailAddressFormat): Result<Unit> {
                delay(100) // the settings request
                saved += value
                return Result.success(Unit)
            }
        }
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "settings") {
                composableRoute("settings") {}
                composableRoute("format") { entry ->
                    // The destination's own store holds the view model, as hiltViewModel() keeps it there.
                    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + EmailFormatSettingsViewModel::class.java.canonicalName
                    // The view model is put in only on the entry's first composition. Later
                    // compositions find it under the same key and reuse it.
                    if (entry.viewModelStore[key] == null) {
                        entry.viewModelStore.put(key, EmailFormatSettingsViewModel(DefaultAnalyticsManager(emptySet()), fake { _, _ -> null }, profiles))
                    }
                    // Wrapping the entry's store makes the screen resolve its view model from that
                    // store, so it is cleared together with the entry.
                    val owner = object : ViewModelStoreOwner { override val viewModelStore = entry.viewModelStore }
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { EmailFormatSettingsScreen() }
                }
            }
        }
        // Navigating inside runOnIdle makes format the current destination before the screen's
        // nodes are queried.
        compose.runOnIdle { navController.navigate("format") }

        // The options' radio buttons: random first, professional second.
        compose.onAllNodes(isSelectable())[1].assertIsSelected()
        compose.onNodeWithText(EmailAddressFormat.Random.getEmailFormatLabel(context)).performClick()
        compose.onAllNodes(isSelectable())[0].assertIsSelected()
        // Picking a format only selects it; nothing is saved while the screen is still shown.
        assertEquals(emptyList<EmailAddressFormat>(), saved)

        // Popping the entry clears its store, and with it the view model, while the save begun on
        // leaving is still in its 100 ms delay.
        compose.runOnIdle { navController.popBackStack() }
        compose.waitForIdle()
        // Robolectric's paused main looper does not advance time on its own. Idling it for a
        // second lets the 100 ms delay elapse and the save finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Exactly one save, and that of Random, means the save outlived the cleared view model and
        // sent the last pick.
        assertEquals(listOf(EmailAddressFormat.Random), saved)
    }

    @Test
    fun leavingBeforeTheStoredFormatLoadsSavesNothing() {
        // Names of every repository call other than the loader and profile ones.
        val calls = mutableListOf<String>()
        // The settings never arrive: the loader stays loading with no data.
        val profiles = fake<UserProfileRepository> { name, args ->
            when (name) {
                "createUserProfileLoader" -> SimpleCachingDataLoader(flowOf<UserSettings?>(), {}, args[0] as CoroutineScope, false)
                "getUserProfile" -> UserProfile.sample
                else -> { calls += name; Unit }
            }
        }
        // No screen is built here, so onScreenDisappeared is called directly while the settings
        // are still loading.
        val viewModel = EmailFormatSettingsViewModel(DefaultAnalyticsManager(emptySet()), fake { _, _ -> null }, profiles)

        viewModel.onScreenDisappeared()
        // Runs anything the disappear call queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // Leaving before any format loaded must send no save or other repository call.
        assertEquals(emptyList<String>(), calls)
    }
}
