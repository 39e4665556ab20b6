/*
 * Keeps the bottom bar's tab list and selected route as state flows for the UI. The selection
 * starts at the assisted initialRoute and changes on taps, or on a ChangeBottomTabEvent from the
 * shared navigation events, the latter only for tabs already listed. The list starts without
 * Wallet and gains it once a profile update arrives or refresh finds a profile. A tap on the tab
 * already selected becomes a reselection event or a return to that tab's start screen.
 */
package app.android.cloaked.features.bottomnav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationEvents
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.bottomnav.BottomNavItem
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.navigation.bottomnav.ChangeBottomTabEvent
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * State of the bottom bar: the tabs shown (Wallet once the profile is known) and the selected one.
 */
@HiltViewModel(assistedFactory = BottomNavigationViewModelFactory::class)
class BottomNavigationViewModel @AssistedInject constructor(
    @Assisted initialRoute: BottomNavRoute,
    navigationEvents: NavigationEvents,
    private val navigator: Navigator,
    private val userProfileRepository: UserProfileRepository,
    private val tabReselectionEvents: BottomNavTabReselectionEvents,
) : ViewModel() {

    private val _selectedRoute = MutableStateFlow(initialRoute)
    val selectedRoute: StateFlow<BottomNavRoute> = _selectedRoute.asStateFlow()

    /**
     * Starts without Wallet, so until a profile is known a ChangeBottomTabEvent for Wallet is
     * dropped, not held back.
     */
    private val _items = MutableStateFlow(tabs(walletAvailable = false))
    val items: StateFlow<List<BottomNavItem>> = _items.asStateFlow()

    /**
     * Tabs whose saved back stack must be dropped; BottomNavigationUi collects it. Every tab stays
     * offered once shown, so nothing sends it now.
     */
    val clearBackStackEvents = UiEventsFlow<BottomNavRoute>()

    init {
        viewModelScope.launch {
            navigationEvents.eventChannel.filterIsInstance<ChangeBottomTabEvent>().collect { event ->
                // A tab the bar does not offer has no graph to navigate to.
                if (_items.value.any { it.route == event.tab }) _selectedRoute.value = event.tab
            }
        }
        viewModelScope.launch {
            // Any profile emission, whatever its content, adds Wallet.
            userProfileRepository.userProfileUpdates().collect { updateItems() }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // A null profile leaves the tabs as they are.
            userProfileRepository.getUserProfile()?.let { updateItems() }
        }
    }

    /**
     * Tapping the selected tab again scrolls its start screen to the top, or goes back to that
     * start screen from deeper in the tab.
     */
    fun onTabSelected(route: BottomNavRoute, currentRoute: String?) {
        if (route != _selectedRoute.value) {
            _selectedRoute.value = route
        } else if (currentRoute == route.startDestination) {
            tabReselectionEvents.onReselected(route)
        } else if (currentRoute != null) {
            navigator.goBackInBottomNav(GoBackEvent(route.startDestination, false))
        }
    }

    private fun updateItems() {
        // Every wallet availability has a wallet page: WalletLandingPageViewModel shows the
        // waitlist to Unavailable users, so the tab is offered once a profile is known.
        _items.value = tabs(walletAvailable = true)
    }

    /**
     * Tabs come in a fixed order, with Wallet last when present.
     */
    private fun tabs(walletAvailable: Boolean): List<BottomNavItem> = buildList {
        add(BottomNavItem(BottomNavRoute.Home))
        add(BottomNavItem(BottomNavRoute.GlobalInbox))
        add(BottomNavItem(BottomNavRoute.CallsLog))
        add(BottomNavItem(BottomNavRoute.Identities))
        if (walletAvailable) add(BottomNavItem(BottomNavRoute.Wallet))
    }
}
