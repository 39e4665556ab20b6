/*
 * Hosts a NavHost in a compose rule, hands its controller to an AppNavigator and drives navigation
 * through the navigator. Four composables are registered under the main graph route. Results are
 * read from the controller's current route or from the text a screen renders. Every navigator call
 * runs inside runOnIdle and is followed by waitForIdle, so the back stack has settled before it is
 * inspected.
 */
package app.android.cloaked.navigation

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * AppNavigator driving a real NavHost: Destination arguments reach the screen, a result sent
 * before going back reaches the screen below once, and back pops one entry or up to a route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNavigatorTest {

    @get:Rule
    val compose = createComposeRule()

    private val navigator = AppNavigator()
    private lateinit var navController: NavHostController

    /**
     * The screens are registered under the Destination classes' toString values. The navigator's
     * destinations must resolve to these routes for the screens to be found.
     */
    private val websiteRoute = Destination.EditCloakWebsite::class.toString()
    private val notesRoute = Destination.EditCloakNotes::class.toString()
    private val homeRoute = Destination.BottomNavigation::class.toString()

    @Before
    fun setUp() {
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "start", route = MAIN_NAV_GRAPH_ROUTE) {
                composable("start") { Text("start") }
                // Each screen prints its argument, so a text check confirms both the route and the
                // value that arrived.
                composable(websiteRoute) { Text("website ${it.arguments?.getString("current_search_term")}") }
                composable(notesRoute) { Text("notes ${it.arguments?.getLong("identity_id")}") }
                composable(homeRoute) { Text("home") }
            }
        }
        // The controller exists only after the first composition, so it is handed to the navigator
        // once composition is idle.
        compose.runOnIdle { navigator.setMainNavController(navController) }
    }

    private fun navigate(vararg destinations: Destination) {
        compose.runOnIdle { destinations.forEach { navigator.navigate(it) } }
        compose.waitForIdle()
    }

    private fun currentRoute() = compose.runOnIdle { navController.currentDestination?.route }

    @Test
    fun destinationArgumentsReachTheScreenAndBackReturns() {
        navigate(Destination.EditCloakWebsite("example.com"))
        compose.onNodeWithText("website example.com").assertExists()

        compose.runOnIdle { navigator.navigateBack() }
        compose.waitForIdle()
        assertEquals("start", currentRoute())
    }

    @Test
    fun secondNavigationDuringATransitionIsDropped() {
        // Both navigations are issued in one idle block, so the second arrives while the first
        // entry is still entering. The current route stays the website one.
        navigate(Destination.EditCloakWebsite("a"), Destination.EditCloakNotes(7, inEditMode = false))
        assertEquals(websiteRoute, currentRoute())
    }

    @Test
    fun goBackWithRoutePopsEveryEntryAboveIt() {
        navigate(Destination.EditCloakWebsite("a"))
        navigate(Destination.EditCloakNotes(7, inEditMode = false))
        compose.onNodeWithText("notes 7").assertExists()

        // With popUpToInclusive false, start stays on the stack and both screens above it are
        // popped.
        compose.runOnIdle { navigator.goBackInMain(GoBackEvent(popUpToRoute = "start", popUpToInclusive = false)) }
        compose.waitForIdle()
        assertEquals("start", currentRoute())
    }

    @Test
    fun goBackToADestinationsRoutePopsToItsEntry() {
        // As the account deletion goes back to the home screen: a Destination's route is the one
        // its screen is registered under.
        navigate(Destination.BottomNavigation())
        navigate(Destination.EditCloakWebsite("a"))
        navigate(Destination.EditCloakNotes(7, inEditMode = false))

        // The route comes from a new BottomNavigation with a different isNewUser value, yet it
        // matches the entry: the route does not depend on that argument.
        compose.runOnIdle { navigator.popBackStack(GoBackEvent(Destination.BottomNavigation(isNewUser = false).route, false)) }
        compose.waitForIdle()
        assertEquals(homeRoute, currentRoute())
    }

    @Test
    fun resultSentBeforeGoingBackIsDeliveredOnce() {
        navigate(Destination.EditCloakWebsite("a"))
        compose.runOnIdle {
            // The result is sent while the website screen is still on top, and back is taken in
            // the same block.
            navigator.sendResult(NavigationResult("edit_cloak_website_result", "b.com"))
            navigator.navigateBack()
        }
        compose.waitForIdle()

        runBlocking {
            assertEquals("b.com", navigator.observeResult<String>("edit_cloak_website_result").first())
            // A second observer gets nothing within 200 ms, which shows the first read consumed
            // the result.
            assertNull(withTimeoutOrNull(200) { navigator.observeResult<String>("edit_cloak_website_result").first() })
        }
    }
}
