/*
 * Declares a destination with two required arguments and one optional one, a plain start
 * destination and a bottom-sheet destination. They are registered with addDestination and
 * addDestinationBottomSheet in a NavHost inside a ModalBottomSheetLayout. Navigation uses the
 * route strings the destinations build. Each case reads the current entry's arguments bundle to
 * check the values, the route template and the animation stored under
 * TRANSITION_ANIMATION_ARGUMENT.
 */
package app.android.cloaked.navigation

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.core.os.BundleCompat
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.navigation.bottomnav.addDestinationBottomSheet
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Routes built by destinations must land on the graph entries their declarations register, with
 * every argument read back under its declared type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DestinationRoutesTest {

    @get:Rule
    val compose = createComposeRule()

    enum class Source { Home, Search }

    /**
     * Required values go in positionally through argumentValues, in the order requiredArguments
     * declares them; the enum is sent as its name. The optional category goes in under its
     * declared name.
     */
    class Detail(private val id: Long, private val source: Source, private val categoryId: CategoryId?) : NewDestination() {
        override val declaration: DestinationDeclaration = Companion
        override val argumentValues: List<Any> get() = listOf(id, source.name)
        /**
         * A null category stays in the map; the left-out case shows it is then read back as
         * absent.
         */
        override val arguments: Map<String, Any?> get() = mapOf(CATEGORY.name to categoryId?.value)

        companion object : DestinationDeclaration {
            val CATEGORY = OptionalNavArgumentDeclaration("category_id", CategoryIdNavType)
            override val routeName = "test/detail"
            override val requiredArguments = listOf(
                NavArgumentDeclaration("id", NavType.LongType),
                NavArgumentDeclaration("source", NavType.EnumType(Source::class.java))
            )
            override val optionalArguments = listOf(CATEGORY)
            override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * No transitionAnimation is declared here, so the start case's FADE_IN_OUT is the default
     * animation.
     */
    object Start : NoArgumentsDestination("test/start")

    object Sheet : NoArgumentsDestination("test/sheet") {
        override val transitionAnimation = ScreenTransitionAnimation.PULL_UP_DOWN
    }

    private lateinit var navController: NavHostController

    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Before
    fun setUp() {
        compose.setContent {
            // The same sheet navigator is given to the controller and to ModalBottomSheetLayout,
            // which is what lets the sheet destination be shown over the screen.
            val sheetNavigator = rememberBottomSheetNavigator()
            navController = rememberNavController(sheetNavigator)
            ModalBottomSheetLayout(sheetNavigator) {
                // The start destination is given as the route template from buildRoute, the same
                // string the graph registers.
                NavHost(navController, startDestination = Start.buildRoute()) {
                    addDestination(Start) { Text("start") }
                    addDestination(Detail) { Text("detail") }
                    addDestinationBottomSheet(Sheet, popBackstack = { navController.popBackStack() }) { Text("sheet") }
                }
            }
        }
        compose.waitForIdle()
    }

    private fun navigate(destination: NewDestination) {
        // Navigates by the built route string, so every value must be encoded in it for the graph
        // to match and parse it.
        compose.runOnIdle { navController.navigate(destination.route) }
        compose.waitForIdle()
    }

    /**
     * Entries registered through these helpers carry their animation as a serializable argument
     * under this name.
     */
    private fun currentAnimation() = BundleCompat.getSerializable(
        navController.currentBackStackEntry!!.arguments!!, TRANSITION_ANIMATION_ARGUMENT, ScreenTransitionAnimation::class.java
    )

    @Test
    fun graphStartsOnTheTemplateRouteWithTheDeclaredAnimation() {
        assertEquals(Start.buildRoute(), navController.currentDestination?.route)
        assertEquals(ScreenTransitionAnimation.FADE_IN_OUT, currentAnimation())
    }

    @Test
    fun requiredAndOptionalValuesArriveUnderTheirDeclaredNames() {
        navigate(Detail(7, Source.Search, CategoryId(5)))

        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(Detail.buildRoute(), navController.currentDestination?.route)
        assertEquals(7L, arguments.getLong("id"))
        // source was sent as its name and reads back as the enum because it is declared as
        // EnumType.
        assertEquals(Source.Search, BundleCompat.getSerializable(arguments, "source", Source::class.java))
        assertEquals(CategoryId(5), CategoryIdNavType[arguments, "category_id"])
        assertEquals(ScreenTransitionAnimation.SLIDE_IN_OUT, currentAnimation())
    }

    @Test
    fun leftOutOptionalValueReadsAsAbsent() {
        navigate(Detail(3, Source.Home, null))

        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertNull(CategoryIdNavType[arguments, "category_id"])
        assertEquals(3L, arguments.getLong("id"))
    }

    @Test
    fun sheetDestinationOpensOverTheScreenAndClosesBackToIt() {
        navigate(Detail(1, Source.Home, null))
        navigate(Sheet)

        // The navigator name shows the entry is handled by the bottom sheet navigator, not the
        // composable one.
        assertEquals("BottomSheetNavigator", navController.currentDestination?.navigatorName)
        assertEquals(ScreenTransitionAnimation.PULL_UP_DOWN, currentAnimation())

        compose.runOnIdle { navController.popBackStack() }
        compose.waitForIdle()
        // Popping the sheet returns to the detail's route template underneath.
        assertEquals(Detail.buildRoute(), navController.currentDestination?.route)
    }
}
