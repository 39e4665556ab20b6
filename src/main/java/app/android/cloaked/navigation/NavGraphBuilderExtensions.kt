/*
 * Registers Compose navigation destinations with shared transitions and per-screen system bar
 * styles. Every registration form ends in animatedComposable. That function wires the four
 * transition callbacks to the ScreenTransitionAnimation read from the back stack entry's
 * arguments. It then applies the bar styles and provides the entry to the content through
 * LocalBackStackEntry. Enter and exit read the target entry's animation, while pop enter and pop
 * exit read the initial entry's, so the screen on top, whether pushed or popped, always decides
 * the motion.
 */
package app.android.cloaked.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.BundleCompat
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry

/**
 * One duration is shared by every transition, so the two sides of a change always finish together.
 */
private const val TRANSITION_DURATION_MILLIS = 300

/**
 * Registers a full screen whose enter and exit follow the ScreenTransitionAnimation carried by the
 * entry's arguments (FADE_IN_OUT when it has none), and that applies its system bar styles while
 * shown.
 */
fun NavGraphBuilder.animatedComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Colors.overlayTint.toArgb()),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.dark(Colors.overlayTint.toArgb()),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // When B is pushed over A, both A's exit and B's enter read B's animation through targetState.
    // When B is popped, both B's pop exit and A's pop enter read B's animation through
    // initialState.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { enterTransition(targetState.transitionAnimation) },
        exitTransition = { exitTransition(targetState.transitionAnimation) },
        popEnterTransition = { popEnterTransition(initialState.transitionAnimation) },
        popExitTransition = { popExitTransition(initialState.transitionAnimation) }
    ) { entry ->
        SystemBarStyleEffect(statusBarStyle, navigationBarStyle)
        // Content can read its own entry from the composition without the entry being passed down.
        CompositionLocalProvider(LocalBackStackEntry provides entry) {
            content(entry)
        }
    }
}

/**
 * Registers a destination by its declaration: route template, nav arguments and bar styles.
 */
fun NavGraphBuilder.addDestination(
    destination: DestinationDeclaration,
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // The route template comes from buildRoute, so it must match the route strings that
    // NewDestination.route fills in, animation segment included.
    animatedComposable(
        route = destination.buildRoute(),
        arguments = destination.navArguments,
        deepLinks = deepLinks,
        statusBarStyle = destination.statusBarStyle,
        navigationBarStyle = destination.navigationBarStyle,
        content = content
    )
}

// The forms the settings graph registers its screens by: enter and exit are the status and
// navigation bar styles.
fun NavGraphBuilder.composableRoute(
    destination: String,
    enter: SystemBarStyle = SystemBarStyle.dark(Colors.overlayTint.toArgb()),
    exit: SystemBarStyle = SystemBarStyle.dark(Colors.overlayTint.toArgb()),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) = animatedComposable(route = destination, statusBarStyle = enter, navigationBarStyle = exit, content = content)

/**
 * Registers a declaration that has no deep links.
 */
fun NavGraphBuilder.composableDestination(
    destination: DestinationDeclaration,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) = addDestination(destination = destination, content = content)

/**
 * Registers a declaration with deep links that open the same screen.
 */
fun NavGraphBuilder.composableWithDeepLinks(
    destination: DestinationDeclaration,
    deepLinks: List<NavDeepLink>,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) = addDestination(destination = destination, deepLinks = deepLinks, content = content)

@Composable
internal fun SystemBarStyleEffect(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
    val activity = LocalContext.current.findComponentActivity()
    // Keyed on the activity, so the styles are applied each time the destination enters
    // composition and again if the activity changes.
    LaunchedEffect(activity) {
        // If no ComponentActivity is found in the context chain, no bar styling is applied.
        activity?.enableEdgeToEdge(statusBarStyle, navigationBarStyle)
    }
}

/**
 * Unwraps ContextWrapper layers until a ComponentActivity turns up, or returns null at a context
 * that is neither; tailrec turns the walk into a loop.
 */
private tailrec fun Context.findComponentActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findComponentActivity()
    else -> null
}

/**
 * A missing arguments bundle and a missing key both fall back to FADE_IN_OUT.
 */
private val NavBackStackEntry.transitionAnimation: ScreenTransitionAnimation
    get() = arguments?.let {
        // BundleCompat chooses the typed or untyped Serializable getter to suit the running API
        // level.
        BundleCompat.getSerializable(it, TRANSITION_ANIMATION_ARGUMENT, ScreenTransitionAnimation::class.java)
    } ?: ScreenTransitionAnimation.FADE_IN_OUT

/**
 * For the incoming screen, slides start a full width to the right (x = 1080 on a 1080px screen),
 * pulls start a full height below, and FADE_OUT appears at once.
 */
private fun <S> AnimatedContentTransitionScope<S>.enterTransition(animation: ScreenTransitionAnimation): EnterTransition =
    when (animation) {
        ScreenTransitionAnimation.FADE_IN_OUT -> fadeIn(tween(TRANSITION_DURATION_MILLIS))
        ScreenTransitionAnimation.FADE_OUT -> EnterTransition.None
        ScreenTransitionAnimation.SLIDE_IN_OUT, ScreenTransitionAnimation.SLIDE_IN_PULL_DOWN ->
            slideInHorizontally(tween(TRANSITION_DURATION_MILLIS)) { it }
        ScreenTransitionAnimation.PULL_UP_DOWN -> slideInVertically(tween(TRANSITION_DURATION_MILLIS)) { it }
    }

/**
 * For the covered screen, slides move only a third of the width left (to -360 on a 1080px screen),
 * so it moves slower than the incoming screen. PULL_UP_DOWN keeps the covered screen until the
 * incoming one has finished.
 */
private fun <S> AnimatedContentTransitionScope<S>.exitTransition(animation: ScreenTransitionAnimation): ExitTransition =
    when (animation) {
        ScreenTransitionAnimation.FADE_IN_OUT, ScreenTransitionAnimation.FADE_OUT -> fadeOut(tween(TRANSITION_DURATION_MILLIS))
        ScreenTransitionAnimation.SLIDE_IN_OUT, ScreenTransitionAnimation.SLIDE_IN_PULL_DOWN ->
            slideOutHorizontally(tween(TRANSITION_DURATION_MILLIS)) { -it / 3 }
        ScreenTransitionAnimation.PULL_UP_DOWN -> ExitTransition.KeepUntilTransitionsFinished
    }

/**
 * For the screen revealed by back, slides mirror the exit and come in from a third to the left.
 * After PULL_UP_DOWN the revealed screen appears at once beneath the screen sliding down.
 */
private fun <S> AnimatedContentTransitionScope<S>.popEnterTransition(animation: ScreenTransitionAnimation): EnterTransition =
    when (animation) {
        ScreenTransitionAnimation.FADE_IN_OUT, ScreenTransitionAnimation.FADE_OUT -> fadeIn(tween(TRANSITION_DURATION_MILLIS))
        ScreenTransitionAnimation.SLIDE_IN_OUT, ScreenTransitionAnimation.SLIDE_IN_PULL_DOWN ->
            slideInHorizontally(tween(TRANSITION_DURATION_MILLIS)) { -it / 3 }
        ScreenTransitionAnimation.PULL_UP_DOWN -> EnterTransition.None
    }

/**
 * For the popped screen, SLIDE_IN_OUT leaves to the right. SLIDE_IN_PULL_DOWN entered from the
 * side but leaves downward, the same way as PULL_UP_DOWN.
 */
private fun <S> AnimatedContentTransitionScope<S>.popExitTransition(animation: ScreenTransitionAnimation): ExitTransition =
    when (animation) {
        ScreenTransitionAnimation.FADE_IN_OUT, ScreenTransitionAnimation.FADE_OUT -> fadeOut(tween(TRANSITION_DURATION_MILLIS))
        ScreenTransitionAnimation.SLIDE_IN_OUT -> slideOutHorizontally(tween(TRANSITION_DURATION_MILLIS)) { it }
        ScreenTransitionAnimation.PULL_UP_DOWN, ScreenTransitionAnimation.SLIDE_IN_PULL_DOWN ->
            slideOutVertically(tween(TRANSITION_DURATION_MILLIS)) { it }
    }
