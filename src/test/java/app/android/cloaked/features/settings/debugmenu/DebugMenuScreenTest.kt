/*
 * Renders the real DebugMenuScreen in a Robolectric compose test, flips its first three switches,
 * and checks both their on state and the stored preferences. The view model is built by hand from
 * preference objects over two SharedPreferences files, a Navigator fake, and a log-out use case
 * created without a constructor. It reaches the screen through LocalViewModelStoreOwner inside a
 * one-destination NavHost. The first three toggleable nodes are taken, in order, to be the
 * switches for logging, the short file-cache time, and the network configuration from a file.
 */
package app.android.cloaked.features.settings.debugmenu

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.network.Config
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The debug menu's switches (logging, the short file-cache time, the network configuration from a
 * file) store the settings that the network clients, the file cache and Config read.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class DebugMenuScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theSwitchesStoreTheirSettings() {
        val main = context.getSharedPreferences("main", 0)
        // The main file backs both the debug preferences and the app-state preferences, and Config
        // is built over the same preferences instance the view model writes to.
        val preferences = DefaultDebugMenuPreferences(main, context.getSharedPreferences("pre_login", 0))
        // Only observeResult gets a flow, an empty one; every other navigator call answers null.
        val navigator = fake<Navigator> { name, _ -> if (name == "observeResult") emptyFlow<Any?>() else null }
        val menu = DebugMenuViewModel(
            Config(preferences),
            preferences,
            DefaultAppStatePreferences(main),
            unbuilt(DefaultLogOutUseCase::class.java), // used only by the log-out entries
            navigator,
            ApplicationStateListener(),
        )
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "debug") {
                composableRoute("debug") {
                    // viewModelOwner(menu) hands the prebuilt view model to the screen, and
                    // LocalNavigator provides the same fake the view model holds.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(menu), LocalNavigator provides navigator) {
                        DebugMenuScreen()
                    }
                }
            }
        }

        // Logging, short file-cache time, network configuration from a file; the menu is taller than the test screen.
        val switches = compose.onAllNodes(isToggleable())
        // The clicks go through the semantics action instead of a touch, so they reach switches
        // even where these lie beyond the visible test screen.
        repeat(3) { switches[it].performSemanticsAction(SemanticsActions.OnClick) }

        repeat(3) { switches[it].assertIsOn() }
        // The flags are read back from the preferences object, so each switch must have written
        // through it rather than only changing its on-screen state.
        assertEquals(
            listOf(true, true, true),
            listOf(preferences.isLoggingEnabled, preferences.isDebugMenuVisible, preferences.isFeatureOverrideEnabled),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> unbuilt(type: Class<T>): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }
}
