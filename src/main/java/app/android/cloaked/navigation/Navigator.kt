/*
 * Declares the navigation API that screens and ViewModels call, over a main graph and a bottom-tab
 * graph whose controllers are handed in through the two setters. Results go out through sendResult
 * and come back as an untyped Flow keyed by a string, which the extensions below cast to the type
 * the caller names. The back, result and external aliases all funnel into goBackInMain, sendResult
 * or navigateExternal, so an implementation only overrides the base methods.
 */
package app.android.cloaked.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import kotlinx.coroutines.flow.Flow

/**
 * Navigation as ViewModels and screens see it; AppNavigator holds the two nav controllers (main
 * graph and bottom-tab graph) behind it.
 */
interface Navigator {
    fun setBottomNavController(bottomNavController: NavHostController)

    fun setMainNavController(mainNavController: NavHostController)

    /**
     * Both defaults come from the call itself, navOptions from the destination, so callers pass
     * navOptions only to override what the destination declares.
     */
    fun navigate(
        destination: NewDestination,
        navOptions: NavOptions? = destination.navOptions,
        checkDuplicate: Boolean = true
    )

    fun navigateFromMain(
        destination: NewDestination,
        navOptions: NavOptions? = destination.navOptions,
        checkDuplicate: Boolean = true
    )

    fun navigateExternal(externalDestination: ExternalDestination)

    fun restartOnHomeScreen()

    fun <T> sendResult(result: NavigationResult<T>)

    /**
     * Returns an untyped flow; the generic extension below gives the typed one.
     */
    fun observeResult(resultKey: String): Flow<Any?>

    fun selectTab(tab: BottomNavRoute)

    /**
     * The two back paths, one per graph; every back alias below uses the main-graph path.
     */
    fun goBackInBottomNav(event: GoBackEvent? = null)

    fun goBackInMain(event: GoBackEvent? = null)

    // The names the screens call these by; back from a screen means back in the main graph.
    fun navigateBack(event: GoBackEvent? = null) = goBackInMain(event)

    fun goBack(event: GoBackEvent? = null) = goBackInMain(event)

    fun popBackStack(destination: GoBackEvent? = null) = goBackInMain(destination)

    fun navigateUp(event: GoBackEvent? = null) = goBackInMain(event)

    fun back(event: GoBackEvent? = null) = goBackInMain(event)

    /**
     * Alias for sendResult under the name some callers use.
     */
    fun <T> setResult(result: NavigationResult<T>) = sendResult(result)

    fun openExternal(event: ExternalDestination) = navigateExternal(event)

    /**
     * Overloads navigate by parameter type, so navigate with an ExternalDestination always reaches
     * navigateExternal, never the NewDestination path.
     */
    fun navigate(destination: ExternalDestination) = navigateExternal(destination)
}

/**
 * The results sent under [resultKey], typed as the receiving screen expects them.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Navigator.observeResult(resultKey: String): Flow<T> = observeResult(resultKey) as Flow<T>

/**
 * Calling observeResult<T> with a type argument picks the extension, because the member takes
 * none. The cast is unchecked, so a wrong T fails only where an emitted value is used as T.
 */
fun <T> Navigator.resultFlow(resultKey: String): Flow<T> = observeResult<T>(resultKey)

/**
 * remember keyed on the navigator and the key returns the same Flow across recompositions, so a
 * collector keyed on that flow does not restart on every recomposition.
 */
@Composable
fun <T> Navigator.rememberNavigationResult(resultKey: String): Flow<T> =
    remember(this, resultKey) { observeResult<T>(resultKey) }
