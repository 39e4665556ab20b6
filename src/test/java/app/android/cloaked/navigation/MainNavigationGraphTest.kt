/*
 * Builds the main graph and the tabs' graph directly on two nav controllers, each with its own
 * bottom sheet navigator, through the app's own graph builders. Both controllers are handed to an
 * AppNavigator. Each case navigates through the navigator with checkDuplicate off. It then checks
 * which controller's back stack received the entry and what arguments the entry carries.
 */
package app.android.cloaked.navigation

import android.app.Application
import android.os.Bundle
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.core.os.BundleCompat
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import app.android.cloaked.domain.entities.ExpiredCloakedPhoneNumber
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.navigation.bottomnav.bottomNavGraph
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The destinations the screens navigate to through AppNavigator are found in the main graph as
 * MainNavigationNavHost registers it, or in the tabs' graph as BottomBarNavHost does (the screens
 * themselves are not drawn: no NavHost here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainNavigationGraphTest {

    @get:Rule
    val compose = createComposeRule()

    private val navigator = AppNavigator()
    private lateinit var navController: NavHostController
    private lateinit var tabController: NavHostController

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    private fun graphs() {
        compose.setContent {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            // Keyed on the sheet state, remember keeps one sheet navigator per controller across
            // recompositions.
            navController = rememberNavController(remember(sheetState) { BottomSheetNavigator(sheetState) })
            val tabSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            tabController = rememberNavController(remember(tabSheetState) { BottomSheetNavigator(tabSheetState) })
        }
        compose.runOnIdle {
            // A bare start composable gives the main graph a start outside the registered screens,
            // so any main-graph navigation shows as leaving start.
            navController.graph = navController.createGraph(startDestination = "start", route = MAIN_NAV_GRAPH_ROUTE) {
                composable("start") {}
                registerMainNavGraph(navController)
            }
            navigator.setMainNavController(navController)
            // BottomBarNavHost's registrations.
            tabController.graph = tabController.createGraph(BottomNavRoute.Home.route, Destination.BottomNavigation::class.toString()) {
                bottomNavGraph(showWallet = false) {}
            }
            navigator.setBottomNavController(tabController)
        }
    }

    @Test
    fun identityDetailOpensInTheTabsGraphAndBackReturnsToTheTab() {
        graphs()

        // As a tap on an identity in a tab sends it (inBottomNavigation by default); checkDuplicate
        // off since without a NavHost no entry ends its enter transition.
        compose.runOnIdle { navigator.navigate(IdentityDestination.Detail(5), checkDuplicate = false) }

        compose.runOnIdle {
            val entry = tabController.currentBackStackEntry!!
            assertEquals(IdentityDestination.Detail.buildRoute(), entry.destination.route)
            assertEquals(5L, entry.arguments!!.getLong("identity_id"))
            // The detail's back reads this flag to pop the tabs' graph, not the main one.
            assertEquals(true, entry.arguments!!.getBoolean("in_bottom_navigation"))
            // The main controller is still on start, which shows the detail went only to the tabs'
            // controller.
            assertEquals("start", navController.currentDestination?.route)
        }

        compose.runOnIdle { navigator.goBackInBottomNav() }
        // Going back in the tabs' graph pops the detail and leaves the Home tab's start
        // destination current.
        compose.runOnIdle { assertEquals(BottomNavRoute.Home.startDestination, tabController.currentDestination?.route) }
    }

    @Test
    fun numberCleanupOpensWithTheExpiredNumbersTheIdentitiesListPassed() {
        graphs()
        val expired = ExpiredCloakedPhoneNumberList(
            hasMoreData = false,
            data = listOf(ExpiredCloakedPhoneNumber(3, 7, ZonedDateTime.parse("2024-05-01T00:00Z"), "+15550100")),
        )

        // Unlike the identity detail, this destination lands on the main controller, under its
        // class-name route.
        compose.runOnIdle { navigator.navigate(Destination.NumberCleanUp(expired), checkDuplicate = false) }

        compose.runOnIdle {
            val entry = navController.currentBackStackEntry!!
            assertEquals(Destination.NumberCleanUp::class.toString(), entry.destination.route)
            // The list is a parcelable argument, so the whole object read back from the bundle is
            // compared with the one sent.
            assertEquals(
                expired,
                BundleCompat.getParcelable(entry.arguments!!, "expired_numbers_list", ExpiredCloakedPhoneNumberList::class.java),
            )
        }
    }
}

/** MainNavigationNavHost's own registrations, made by its private mainNavGraph. */
fun NavGraphBuilder.registerMainNavGraph(navController: NavHostController) {
    // Looks up the private top-level mainNavGraph on MainNavigationKt and calls it with this
    // builder, the controller and a null Bundle. The extension receiver is passed as the first
    // argument and no instance is needed. The main graph then holds exactly the app's
    // registrations.
    Class.forName("app.android.cloaked.navigation.MainNavigationKt")
        .getDeclaredMethod("mainNavGraph", NavGraphBuilder::class.java, NavHostController::class.java, Bundle::class.java)
        .apply { isAccessible = true }
        .invoke(null, this, navController, null)
}
