/*
 * Builds the identity-generation view model off the main thread with fakes, then renders the real
 * screen in a NavHost. Its owner's store already holds that instance, so the screen shows that
 * view model's state. findCloakByName reports that no first identity exists, and createCloak fails
 * with an IOException; both come back as unboxed Result failures. The test passes when the
 * connectivity error string is on screen. The navigator and profile repository throw on any call,
 * so any navigation or flag update would break the view model's work.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.MyFirstIdentityNotPresentException
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * When the data-deletion onboarding cannot create the user's first identity, the screen says why
 * (its view model's error) instead of only spinning.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DDonBoardingIdentityGenerationScreenTest {

    @get:Rule
    val compose = createComposeRule()

    // A suspend function hands its Result back unboxed: the failure it holds.
    private fun failure(error: Throwable): Any? =
        Result.failure<Unit>(error).let { Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(it) }

    @Test
    fun aFailedIdentityCreationIsShown() {
        // Made off the main thread, its first lookup runs once the main looper turns, after its fields are set (as
        // in the app, where the lookup suspends; these fakes answer at once).
        val viewModel = Executors.newSingleThreadExecutor().submit(Callable {
            DDonBoardingIdentityGenerationScreenViewModel(
                fake<Navigator> { name, _ -> error(name) },
                fake<AnalyticsManager> { _, _ -> Unit },
                fake<IdentitiesRepository> { name, _ ->
                    when (name) {
                        "findCloakByName" -> failure(MyFirstIdentityNotPresentException())
                        "createCloak" -> failure(IOException("offline"))
                        else -> error(name)
                    }
                },
                fake<UserProfileRepository> { name, _ -> error(name) },
            )
        }).get()
        // The screen's hiltViewModel finds the view model already in this owner's store, under the default key.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore().apply {
                // The key is built from the instance's runtime class name, so the screen's lookup
                // hits only if it asks for that same class.
                put("androidx.lifecycle.ViewModelProvider.DefaultKey:${viewModel.javaClass.canonicalName}", viewModel)
            }
        }
        // A single-route NavHost supplies the back-stack entry that LocalBackStackEntry provides
        // to the screen.
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "generate") {
                composable("generate") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        DDonBoardingIdentityGenerationScreen()
                    }
                }
            }
        }

        // The text is resolved from the app's resources, so the check follows
        // R.string.error_connectivity_message. The creation failure is shown with this
        // connectivity message.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Application>().getString(R.string.error_connectivity_message))
            .assertExists()
    }
}
