/*
 * Assisted factory that builds BottomNavigationViewModel with its starting tab route.
 */
package app.android.cloaked.features.bottomnav

import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BottomNavigationViewModelFactory {
    fun create(route: BottomNavRoute): BottomNavigationViewModel
}
