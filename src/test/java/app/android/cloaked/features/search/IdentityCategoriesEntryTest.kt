/*
 * Navigates from the identities tab to the categories screen and back, using the app's real
 * dependency graph through ViewModelGraphTest's host activity and its navigator binding. The test
 * is skipped where Realm's native library cannot load. Compose hosts a NavHost with the identity
 * search screen as its start and the main graph registered beside it. The navigator is handed that
 * controller after the first composition. The categories icon is then clicked by its content
 * description, and the categories view model's onBack must return to the identities route.
 */
package app.android.cloaked.features.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.R
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.di.ViewModelGraphTest
import app.android.cloaked.features.categories.IdentityCategoriesViewModel
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.navigation.registerMainNavGraph
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The identities tab's categories button opens the categories screen in the main graph as
 * MainNavigationNavHost registers it, and that screen's back returns to the tab; the application's
 * component is behind both screens.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityCategoriesEntryTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    @Test
    fun theCategoriesButtonOpensTheCategoriesScreenAndItsBackReturnsToTheTab() {
        // The identities of both screens come from the app's Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // create() runs the host activity's onCreate. The activity then serves as LocalContext
        // below and supplies the icon description string.
        val activity = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java).create().get()
        // The navigator the view models are given.
        val navigator = ViewModelGraphTest.binding("appNavigatorProvider") as Navigator
        lateinit var main: NavHostController
        compose.setContent {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            main = rememberNavController(remember(sheetState) { BottomSheetNavigator(sheetState) })
            // The same navigator instance is provided to composables through LocalNavigator, so
            // screens and view models act on one navigator.
            CompositionLocalProvider(LocalContext provides activity, LocalNavigator provides navigator) {
                NavHost(main, startDestination = "identities", route = "main_nav_graph") {
                    composableRoute("identities") { IdentitySearchScreen() }
                    registerMainNavGraph(main)
                }
            }
        }
        // The navigator gets the controller only after composition has assigned main, inside
        // runOnIdle.
        compose.runOnIdle { navigator.setMainNavController(main) }

        // The button is found by the same string resource the screen uses for its description.
        compose.onNodeWithContentDescription(activity.getString(R.string.description_icon_categories)).performClick()

        // runOnIdle waits for the click's navigation to finish before the top back stack entry is
        // read.
        val categories = compose.runOnIdle { main.currentBackStackEntry!! }
        // The route is compared with the KClass toString of Destination.IdentityCategories, which
        // shows the categories screen is now on top.
        assertEquals(Destination.IdentityCategories::class.toString(), categories.destination.route)
        // A back stack entry is a ViewModelStoreOwner. Asking its ViewModelProvider for the class
        // with the default key returns the instance that screen holds, so onBack acts on the live
        // screen.
        compose.runOnIdle { ViewModelProvider(categories)[IdentityCategoriesViewModel::class.java].onBack() }
        // After onBack the controller must be back on the identities start destination.
        compose.runOnIdle { assertEquals("identities", main.currentDestination?.route) }
    }
}
