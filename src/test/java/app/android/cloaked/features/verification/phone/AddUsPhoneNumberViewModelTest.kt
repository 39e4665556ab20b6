/*
 * Builds AddUsPhoneNumberViewModel from real use-case, repository and data-store objects whose
 * network, Realm, profile and mapper collaborators are fakes that throw on any call, so the test
 * passes only if the verified path touches none of them. A NavHost of plain text destinations for
 * the opener, add-number and success screens is handed to AppNavigator. The test then opens the
 * add-number screen, reports a verified number, presses back on a success view model that shares
 * the navigator, and reads which route is current.
 */
package app.android.cloaked.features.verification.phone

import android.app.Application
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.MAIN_NAV_GRAPH_ROUTE
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import io.realm.kotlin.Realm
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * A verified US number: the success screen takes the add-number screen's place, so its back (or
 * its auto-back) returns to the screen that opened the form, where the result is awaited.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class AddUsPhoneNumberViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun backFromTheSuccessScreenReturnsToTheOpener() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val navigator = AppNavigator()
        val analytics = DefaultAnalyticsManager(emptySet())
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        // Only RmPersonalPhone's mapper is registered, and its fake throws with the called
        // method's name, so any mapping done on this path fails the test.
        val mappers = MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } }))
        val viewModel = AddUsPhoneNumberViewModel(
            DefaultResourceProvider(context),
            AddPersonalPhoneNumberUseCase(
                Config(DefaultDebugMenuPreferences(prefs, prefs)),
                DefaultPersonalPhoneRepository(
                    fake { name, _ -> error(name) },
                    RealmPersonalPhoneDataStore(mappers, RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })),
                    mappers,
                ),
                fake { name, _ -> error(name) },
            ),
            navigator,
            analytics,
        )
        // Assigned during the first composition; every later use sits inside runOnIdle, after
        // composition has run.
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "opener", route = MAIN_NAV_GRAPH_ROUTE) {
                composable("opener") { Text("opener") }
                // Registered under the KClass's toString form, which
                // navigator.navigate(Destination.AddUsPhoneNumber) has to resolve to for the test
                // to reach this entry.
                composable(Destination.AddUsPhoneNumber::class.toString()) { Text("add number") }
                composable(Destination.AddPhoneNumberSuccess::class.toString()) { Text("success") }
            }
        }
        // The controller must be handed to the navigator before navigate is called, and only after
        // setContent has composed and assigned it.
        compose.runOnIdle {
            navigator.setMainNavController(navController)
            navigator.navigate(Destination.AddUsPhoneNumber)
        }

        // Each step runs in its own runOnIdle so navigation from the previous step has settled
        // before the next begins.
        compose.runOnIdle { viewModel.onPhoneNumberVerified(AddPhoneRecoveryVerificationFlowData(VerificationProcessFlowType.OTP)) }
        // A fresh success view model sharing the navigator stands for the success screen; if the
        // add-number entry were still under success, this single back would land there instead of
        // on the opener.
        compose.runOnIdle { AddPhoneNumberSuccessViewModel(analytics, navigator).onBackClicked() }

        // runOnIdle returns its block's value, so the route is read on the UI thread after back
        // has been handled.
        assertEquals("opener", compose.runOnIdle { navController.currentDestination?.route })
    }
}
