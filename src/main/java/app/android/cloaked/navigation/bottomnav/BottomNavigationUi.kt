/*
 * Hosts the bottom-navigation screen: a Scaffold whose bar lists the tabs from the view model and
 * whose body is a NavHost holding each tab's graph. A tab click goes to the view model through
 * onTabSelected, and the view model's selectedRoute flow then drives an effect that does the
 * actual navigation, saving and restoring each tab's back stack. The bar's visibility is one state
 * held here that destinations in the tab graphs change through a callback. The wallet graph is
 * registered only while the item list holds the wallet tab. Back on any tab's start destination
 * other than Home's switches to Home instead of popping.
 */
package app.android.cloaked.navigation.bottomnav

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.R
import app.android.cloaked.features.bottomnav.BottomNavigationViewModel
import app.android.cloaked.features.bottomnav.BottomNavigationViewModelFactory
import app.android.cloaked.features.callslog.registerCallsLogNavigation
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.addHomeTab
import app.android.cloaked.features.identity.detail.addIdentityDetailNavGraph
import app.android.cloaked.features.inbox.addInboxNavigation
import app.android.cloaked.features.notification.service.NotificationType
import app.android.cloaked.features.search.addIdentitiesTab
import app.android.cloaked.features.wallet.walletGraph
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.LocalIsInsideBottomNavigation
import app.android.cloaked.utils.ui.compose.OnDestinationResumed
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.dpToSp
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import timber.log.Timber

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun BottomNavigationUi(
    child: Bundle?,
) {
    // The factory lambda runs only when the view model is created. If the bundle is null, lacks
    // the key or holds something other than a NotificationType, the `as?` cast yields null and the
    // else branch picks Home.
    val viewModel = hiltViewModel<BottomNavigationViewModel, BottomNavigationViewModelFactory> { factory ->
        val type = child?.getSerializable("notification_type") as? NotificationType
        // The notification that opened the screen decides the initial tab
        factory.create(
            when (type) {
                NotificationType.Call -> BottomNavRoute.CallsLog
                NotificationType.Email, NotificationType.Message -> BottomNavRoute.GlobalInbox
                else -> BottomNavRoute.Home
            }
        )
    }
    // The bottom sheet navigator is handed to the controller so destinations in the tab graphs can
    // be shown as bottom sheets. Both are remembered, so one controller lives across
    // recompositions.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)

    val navigator = LocalNavigator.current
    // Keyed on both instances, so the app-wide navigator is given the controller again whenever
    // either one changes.
    LaunchedEffect(navController, navigator) {
        navigator.setBottomNavController(navController)
    }

    // Runs each time this destination resumes, such as when a screen pushed over it is closed.
    OnDestinationResumed {
        viewModel.refresh()
    }

    // For each route the view model emits, the saved back stack of that route is dropped. The next
    // navigation with restoreState to that tab then starts at its root instead of restoring old
    // screens.
    viewModel.clearBackStackEvents.collectDestinationResumed { route ->
        navController.clearBackStack(route.route)
    }

    // Starts visible. It is written only through the callback passed down to BottomBarNavHost, and
    // the bar shrinks or expands over 250 ms when it changes.
    val toggleBottomNavBarVisibility = remember { mutableStateOf(true) }
    val items by viewModel.items.collectAsLifecycleState()
    // Recomputed only when the items list changes, so the NavHost builder gets a new showWallet
    // value only when the wallet tab appears or disappears.
    val showWallet by remember(items) {
        mutableStateOf(items.any { it.route == BottomNavRoute.Wallet })
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            AnimatedVisibility(
                visible = toggleBottomNavBarVisibility.value,
                enter = expandVertically(animationSpec = tween(250)),
                exit = shrinkVertically(animationSpec = tween(250)),
            ) {
                // Collected inside the AnimatedVisibility content, so this value and the effect
                // below exist only while the bar is shown. After a hide, the effect runs again
                // with the current selection once the bar reappears.
                val selectedRoute = viewModel.selectedRoute.collectAsLifecycleState()
                // True once the back stack has an entry, which happens only after NavHost has set
                // the graph.
                val graphReady = navController.currentBackStackEntryAsState().value != null
                // Keyed on the selected route and on the graph being ready, so navigation runs
                // when the view model's selection changes or the graph is first set, not on every
                // recomposition of the bar.
                LaunchedEffect(selectedRoute.value, graphReady) {
                    val route = selectedRoute.value
                    // Reading the graph throws IllegalStateException until the NavHost below has
                    // set it, and this effect can run first on the opening frame; the tab
                    // navigation is then skipped and logged rather than crashing, and runs again
                    // once the graph is set.
                    val graph = try {
                        navController.graph
                    } catch (e: IllegalStateException) {
                        Timber.e(e, "navigateToTab: $route  skipped since nav graph is not ready")
                        null
                    }
                    if (graph != null) {
                        // Example: on Identities with a detail pushed, selecting CallsLog pops to
                        // Home's start destination and saves the Identities stack. Selecting
                        // Identities later restores the detail. launchSingleTop stops a second
                        // copy of a tab's root from being stacked.
                        navController.navigate(route.route) {
                            popUpTo(graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                }
                // A click only reports the tab and the current destination route to the view
                // model; navigation happens when selectedRoute emits. Reselecting the tab that is
                // already selected leaves the effect's key unchanged, so the effect does not
                // navigate again.
                BottomNavigationBar(
                    list = items,
                    model = { route ->
                        viewModel.onTabSelected(route, navController.currentDestination?.route)
                    },
                    route = selectedRoute.value
                )
            }
        }) { innerPadding ->

        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = innerPadding.calculateBottomPadding()),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Every destination in the tab graphs reads true from this local.
            CompositionLocalProvider(LocalIsInsideBottomNavigation provides true) {
                BottomBarNavHost(
                    navController = navController,
                    showWallet = showWallet,
                    toggleBottomNavBarVisibility = { value ->
                        toggleBottomNavBarVisibility.value = value
                    }
                )

                HandleBackNavigation(navController, viewModel)
            }
        }
    }
}

@Composable
fun BottomBarNavHost(
    navController: NavHostController,
    showWallet: Boolean = false,
    toggleBottomNavBarVisibility: (Boolean) -> Unit,
) {
    // Home.route is the start destination, so it is what findStartDestination resolves to when tab
    // navigation pops.
    NavHost(
        navController = navController,
        startDestination = BottomNavRoute.Home.route,
        route = Destination.BottomNavigation::class.toString()
    ) {
        bottomNavGraph(showWallet, toggleBottomNavBarVisibility)
    }
}

/**
 * The tabs' graphs, and the identity detail that any tab opens (IdentityDestination.Detail with
 * inBottomNavigation, its default).
 */
internal fun NavGraphBuilder.bottomNavGraph(showWallet: Boolean, toggleBottomNavBarVisibility: (Boolean) -> Unit) {
    addInboxNavigation(toggleBottomNavBarVisibility)

    registerCallsLogNavigation(toggleBottomNavBarVisibility)

    addHomeTab(toggleBottomNavBarVisibility)

    addIdentitiesTab(toggleBottomNavBarVisibility)

    addIdentityDetailNavGraph(toggleBottomNavBarVisibility)

    // Without this graph the Wallet route does not exist in the NavHost, so Wallet must be
    // selected only while it is among the items.
    if (showWallet) {
        walletGraph()
    }
}

@Composable
fun BottomNavigationBar(
    list: List<BottomNavItem>,
    model: (BottomNavRoute) -> Unit,
    route: BottomNavRoute,
) {
    NavigationBar(
        modifier = Modifier.navigationBarsPadding(),
        containerColor = Colors.Surface.getSurface(),
        tonalElevation = 0.dp,
    ) {
        // Items are drawn in list order. Each `when` below is exhaustive over BottomNavRoute, so a
        // new route must be added to all four of them.
        list.forEach { item ->
            val selected = route.route == item.route.route
            // Each route has one drawable resource id for the selected state and a different one
            // for the unselected state.
            val icon = if (selected) {
                when (item.route) {
                    BottomNavRoute.GlobalInbox -> 2131231143
                    BottomNavRoute.CallsLog -> 2131231137
                    BottomNavRoute.Home -> 2131231139
                    BottomNavRoute.Identities -> 2131231141
                    BottomNavRoute.Wallet -> 2131231145
                }
            } else {
                when (item.route) {
                    BottomNavRoute.GlobalInbox -> 2131231144
                    BottomNavRoute.CallsLog -> 2131231138
                    BottomNavRoute.Home -> 2131231140
                    BottomNavRoute.Identities -> 2131231142
                    BottomNavRoute.Wallet -> 2131231146
                }
            }
            // The home icon keeps its own colors, the other icons are tinted
            val colorFilter = if (item.route == BottomNavRoute.Home) {
                null
            } else {
                // A selected icon is tinted Primary and an unselected one PrimarySoft.
                ColorFilter.tint(
                    if (selected) {
                        Colors.Primary.getPrimary()
                    } else {
                        Colors.Primary.getPrimarySoft()
                    }
                )
            }
            // The transparent indicator leaves selection visible only through the icon, its tint
            // and the label style.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    model(item.route)
                },
                icon = {
                    BadgedBox(
                        badge = {
                            if (item.hasBadge) {
                                // Called without content, so it draws a dot with no count.
                                Badge()
                            }
                        }
                    ) {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = colorFilter
                        )
                    }
                },
                label = {
                    Text(
                        when (item.route) {
                            BottomNavRoute.Home -> stringResource(R.string.home_text)
                            BottomNavRoute.CallsLog -> stringResource(R.string.calls_label)
                            BottomNavRoute.GlobalInbox -> stringResource(R.string.global_inbox_label)
                            BottomNavRoute.Identities -> stringResource(R.string.identities)
                            BottomNavRoute.Wallet -> stringResource(R.string.wallet)
                        },
                        style = if (selected) {
                            // Both label styles get the same 12 size from dpToSp and the same
                            // color. Only the base style differs with selection.
                            TextStyles.navLabelSelected.copy(fontSize = dpToSp(12))
                        } else {
                            TextStyles.navLabel.copy(fontSize = dpToSp(12))
                        },
                        color = Colors.Primary.getPrimary()
                    )
                },
                colors = NavigationBarItemDefaults.colors(indicatorColor = Colors.transparent),
            )
        }
    }
}

@Composable
fun HandleBackNavigation(
    navController: NavHostController,
    viewModel: BottomNavigationViewModel,
) {
    // Read as state so the BackHandler's enabled flag follows each navigation.
    val navBackStackEntry = navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry.value?.destination?.route

    // Disabled only on Home's start destination, so back there goes to handlers outside this
    // screen. Example: back on CallsLog's root selects Home through the view model, while back on
    // an identity detail pops one entry.
    BackHandler(
        enabled = currentRoute != BottomNavRoute.Home.startDestination
    ) {
        navBackStackEntry.value?.let { entry ->
            entry.destination?.let { destination ->
                if (BottomNavRoute.values().map { it.startDestination }.contains(destination.route)) {
                    // Goes through the view model, not the controller, so Home is selected and
                    // navigated to the same way as a tab click.
                    viewModel.onTabSelected(BottomNavRoute.Home, null)
                } else {
                    navController.popBackStack()
                }
            } ?: run {
                // With no destination to check, or no back stack entry at all, back pops one
                // entry.
                navController.popBackStack()
            }
        } ?: run {
            navController.popBackStack()
        }
    }
}
