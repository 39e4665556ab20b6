/*
 * Routes navigation requests to one of two NavHostControllers, the bottom-tab host or the main
 * host, which the UI must register through the setters before navigation calls have any effect. A
 * destination goes to the bottom host when isInBottomNavigation is set, otherwise to the main
 * host. External destinations and tab changes are queued in channels that the UI collects through
 * eventFlow and eventChannel. Screen results pass through a one-slot replay flow and are matched
 * by result key.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.navigation.bottomnav.ChangeBottomTabEvent
import app.android.cloaked.utils.coroutines.throttleFirst
import app.android.cloaked.utils.ui.ext.toBundle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AppNavigator @Inject constructor() : Navigator, NavigationEvents {

    /**
     * Both controllers stay null until they are registered; calls that need a missing controller
     * log or do nothing.
     */
    private var bottomNavController: NavHostController? = null
    private var mainNavController: NavHostController? = null

    /**
     * Buffered, so non-suspending code can send with trySend; receiveAsFlow hands each event to a
     * single collector, and throttleFirst is applied to the collected stream.
     */
    private val externalChannel = Channel<ExternalDestination>(Channel.BUFFERED)
    private val externalFlow = externalChannel.receiveAsFlow().throttleFirst()

    private val tabChannel = Channel<ChangeBottomTabEvent>(Channel.BUFFERED)
    private val tabFlow = tabChannel.receiveAsFlow()

    /**
     * Keeps only the latest result: with replay 1 and DROP_OLDEST, tryEmit does not fail, and a
     * newer result replaces one that has not been consumed.
     */
    private val resultFlow = MutableSharedFlow<NavigationResult<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun setBottomNavController(bottomNavController: NavHostController) {
        this.bottomNavController = bottomNavController
    }

    override fun setMainNavController(mainNavController: NavHostController) {
        this.mainNavController = mainNavController
    }

    override fun navigate(
        destination: NewDestination,
        navOptions: NavOptions?,
        checkDuplicate: Boolean
    ) {
        val navController = if (destination.isInBottomNavigation) {
            bottomNavController
        } else {
            mainNavController
        }

        if (navController == null) {
            Timber.i(IllegalStateException("No nav controller set when navigating to destination: $destination"))
            return
        }
        // A current entry that is not RESUMED, or no entry at all, is treated as a transition
        // already under way, so a second quick call is dropped.
        if (checkDuplicate && navController.currentBackStackEntry?.lifecycle?.currentState != Lifecycle.State.RESUMED) {
            Timber.e("AppNavigator - Navigation event to $destination is discarded since it was duplicated")
            return
        }
        navController.navigateTo(destination, navOptions)
    }

    override fun navigateFromMain(
        destination: NewDestination,
        navOptions: NavOptions?,
        checkDuplicate: Boolean
    ) {
        // With checkDuplicate true, navigation is skipped while the main entry is not RESUMED; a
        // null main controller never blocks.
        if (checkDuplicate && mainNavController.let { it != null && it.currentBackStackEntry?.lifecycle?.currentState != Lifecycle.State.RESUMED }) {
            return
        }
        // The top main entry is popped before navigating, so the new screen replaces it rather
        // than stacking on it.
        mainNavController?.popBack(null)
        val navController = if (destination.isInBottomNavigation) {
            bottomNavController
        } else {
            mainNavController
        }
        navController?.navigateTo(destination, navOptions)
    }

    override fun navigateExternal(externalDestination: ExternalDestination) {
        externalChannel.trySend(externalDestination)
    }

    override fun restartOnHomeScreen() {
        // Does nothing until at least one controller holds a back stack entry, which is the case
        // only once a graph is shown.
        if (mainNavController?.currentBackStackEntry == null && bottomNavController?.currentBackStackEntry == null) return
        mainNavController?.navigate(
            route = Destination.BottomNavigation::class.toString(),
            navOptions = navOptions {
                // Pops back to the main graph without removing it, and launchSingleTop avoids
                // stacking a second home copy on top.
                popUpTo(MAIN_NAV_GRAPH_ROUTE)
                launchSingleTop = true
            }
        )
    }

    override fun <T> sendResult(result: NavigationResult<T>) {
        resultFlow.tryEmit(result)
    }

    /**
     * A result sent before observation starts is still delivered through the replay slot; after
     * one match the cache is cleared, so a later observer of the same key gets nothing.
     */
    override fun observeResult(resultKey: String): Flow<Any?> {
        return resultFlow
            .filter { it.resultKey == resultKey }
            .map {
                // Clear the replayed result so it is delivered only once
                resultFlow.resetReplayCache()
                it.result
            }
    }

    override val eventFlow get() = externalFlow

    override fun selectTab(tab: BottomNavRoute) {
        val event = ChangeBottomTabEvent(tab)
        tabChannel.trySend(event)
    }

    override val eventChannel get() = tabFlow

    override fun goBackInBottomNav(event: GoBackEvent?) {
        bottomNavController?.popBack(event)
    }

    override fun goBackInMain(event: GoBackEvent?) {
        mainNavController?.popBack(event)
    }

    private fun NavHostController.popBack(event: GoBackEvent?) {
        val popUpToRoute = event?.popUpToRoute
        // Without an event or its popUpToRoute, only the top entry is popped.
        if (event == null || popUpToRoute == null) {
            popBackStack()
        } else {
            popBackStack(route = popUpToRoute, inclusive = event.popUpToInclusive)
        }
    }

    private fun NavHostController.navigateTo(
        destination: NewDestination,
        navOptions: NavOptions?
    ) {
        if (destination is Destination) {
            // Destination classes are registered under their KClass string as the route, except
            // RelaunchOnHomeScreen, which uses the route name of its declaration.
            val routeName = when (destination) {
                is Destination.RelaunchOnHomeScreen -> destination.declaration.routeName
                else -> destination::class.toString()
            }
            navigateWithArguments(routeName, destination.arguments.toBundle(), navOptions)
        } else {
            // Other destinations carry their own route string and no bundle.
            navigate(destination.route, navOptions)
        }
    }

    /**
     * Destination routes hold no placeholders: the arguments travel in the bundle of the entry.
     */
    private fun NavHostController.navigateWithArguments(
        route: String,
        arguments: Bundle,
        navOptions: NavOptions?
    ) {
        // The route is also searched in nested graphs, so a destination inside a sub-graph is
        // found from the root graph.
        val node = graph.findNodeDeep(route)
        if (node == null) {
            Timber.e("AppNavigator - No destination registered for route $route")
            return
        }
        navigate(node.id, arguments, navOptions)
    }

    /**
     * Depth-first: the graph's own lookup runs first, then each child graph in iteration order;
     * the first match wins, and the result is null if nothing matches.
     */
    private fun NavGraph.findNodeDeep(route: String): NavDestination? =
        findNode(route) ?: asSequence().filterIsInstance<NavGraph>().firstNotNullOfOrNull { it.findNodeDeep(route) }
}
