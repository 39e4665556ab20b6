/*
 * Registers bottom-sheet screens in a navigation graph. addDestinationBottomSheet and
 * addBottomSheetRoute only adapt their parameters and forward them to addBottomSheet.
 * addBottomSheet is the one place that calls the accompanist bottomSheet builder, installs the
 * back handler and exposes the back stack entry to the sheet's content.
 */
package app.android.cloaked.navigation.bottomnav

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

/**
 * Registers a route shown as a modal bottom sheet of the host's BottomSheetNavigator; back closes
 * it through popBackstack.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.addBottomSheet(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    popBackstack: () -> Unit,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    bottomSheet(route = route, arguments = arguments, deepLinks = deepLinks) { entry ->
        BackHandler(onBack = popBackstack)
        // Content deeper inside the sheet can read the current entry through LocalBackStackEntry
        // without having it passed down.
        CompositionLocalProvider(LocalBackStackEntry provides entry) {
            content(entry)
        }
    }
}

/**
 * Registers a bottom sheet by its declaration: route template and nav arguments.
 */
fun NavGraphBuilder.addDestinationBottomSheet(
    destination: DestinationDeclaration,
    deepLinks: List<NavDeepLink> = emptyList(),
    popBackstack: () -> Unit,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    // buildRoute gives the route template that the declaration's navArguments are matched against.
    addBottomSheet(
        route = destination.buildRoute(),
        arguments = destination.navArguments,
        deepLinks = deepLinks,
        popBackstack = popBackstack,
        content = content
    )
}

/**
 * Works like addBottomSheet, with id as the route and closeBottomSheet as the back action; here
 * arguments and deep links have no defaults and must be given.
 */
fun NavGraphBuilder.addBottomSheetRoute(
    id: String,
    closeBottomSheet: () -> Unit,
    arguments: List<NamedNavArgument>,
    deepLinks: List<NavDeepLink>,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) = addBottomSheet(route = id, arguments = arguments, deepLinks = deepLinks, popBackstack = closeBottomSheet, content = content)
