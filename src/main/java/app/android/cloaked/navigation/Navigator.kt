package app.android.cloaked.navigation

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

    fun observeResult(resultKey: String): Flow<Any?>

    fun selectTab(tab: BottomNavRoute)

    fun goBackInBottomNav(event: GoBackEvent? = null)

    fun goBackInMain(event: GoBackEvent? = null)
}
