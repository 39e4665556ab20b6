/*
 * Runs the security settings screen under Robolectric as the only destination of a navigation host
 * and checks that the app-lock switch's label is in the composed tree. A Hilt-joined host activity
 * is supplied as the composition's context, so the screen's view-model lookup goes through that
 * activity's component and Hilt's view-model factory. The test is skipped, not failed, when Realm
 * cannot load on the machine running it.
 */
package app.android.cloaked.features.settings.security

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.R
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.navigation.composableRoute
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The security settings screen, opened as a destination of the app's navigation graph, gets its
 * view model from the application's component and shows the app-lock switch.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityPreferenceScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Scratch directory handed to RealmExecutorTest.realmLoads; JUnit deletes it after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** Joined to the app's component the way Hilt's generated activity bases are. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        // Builds and holds this activity's Hilt component; generatedComponent delegates here, so
        // component lookups that start from this activity succeed.
        private val componentManager = ActivityComponentManager(this)

        override fun generatedComponent(): Any = componentManager.generatedComponent()

        // Wrapping the default factory lets HiltViewModelFactory create injected view models while
        // other view models still fall back to the wrapped default factory.
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
    }

    @Test
    fun securityDestinationShowsTheAppLockSwitch() {
        // LockAppManager reads the user profile, whose data store holds an open Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // create() runs onCreate so the component can be reached; the activity never sets content
        // and serves only as context and string source.
        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        compose.setContent {
            // The screen's Hilt view-model lookup finds its activity through LocalContext, so this
            // must be the Hilt-joined host rather than the compose rule's own plain activity.
            CompositionLocalProvider(LocalContext provides activity) {
                NavHost(rememberNavController(), startDestination = "security") {
                    composableRoute("security") { SecurityPreferenceScreen() }
                }
            }
        }

        // Passes if any node carries that text; it does not check that the switch is visible or
        // what state it is in.
        compose.onNodeWithText(activity.getString(R.string.biometrics_settings_biometric_security_text)).assertExists()
    }
}
