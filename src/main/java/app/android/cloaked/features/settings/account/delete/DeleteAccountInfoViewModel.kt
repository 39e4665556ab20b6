/*
 * Backs the deletion info screen. It reads the deletion state from its SavedStateHandle and opens
 * the configured home page as an external link. On Back or Done it records a navigation result,
 * then unwinds to bottom navigation and its Wallet tab.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.network.Config
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@HiltViewModel
internal class DeleteAccountInfoViewModel @Inject constructor(
    private val config: Config,
    private val navigator: Navigator,
    @AppCoroutineScope private val coroutineScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException during construction if there is no "deletion_date"
     * entry, so navigation to this screen must supply one.
     */
    internal val deleteAccountState: DeleteAccountState =
        checkNotNull(savedStateHandle.get<DeleteAccountState>("deletion_date"))

    /**
     * Back and Done share the same exit path.
     */
    internal fun onBackClicked() {
        goBackToHomeScreen()
    }

    internal fun onDoneClicked() {
        goBackToHomeScreen()
    }

    internal fun openHomePage() {
        navigator.navigateExternal(ExternalDestination.OpenLink(config.links.homePageUrl))
    }

    /**
     * In order, it sets KEY_NAVIGATE_FROM_DELETION to true, pops back to the bottom navigation
     * route, then navigates up to the Wallet route.
     */
    internal fun goBackToHomeScreen() {
        viewModelScope.launch {
            navigator.setResult(NavigationResult(KEY_NAVIGATE_FROM_DELETION, true))
            navigator.popBackStack(GoBackEvent(Destination.BottomNavigation(isNewUser = false).route, false))
            navigator.navigateUp(GoBackEvent(BottomNavRoute.Wallet.route, false))
        }
    }
}
