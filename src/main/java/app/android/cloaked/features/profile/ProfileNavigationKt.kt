/*
 * Registers the profile screens in a navigation graph: an overview destination plus four edit
 * destinations for name, birthday, gender and address. Each screen is shown through the
 * animatedComposable helper.
 */
package app.android.cloaked.features.profile

import androidx.navigation.NavGraphBuilder

import app.android.cloaked.features.profile.address.ProfileAddressScreen
import app.android.cloaked.features.profile.birthday.ProfileBirthdayScreen
import app.android.cloaked.features.profile.gender.ProfileGenderSelectionScreen
import app.android.cloaked.features.profile.home.ProfileOverviewScreen
import app.android.cloaked.features.profile.name.ProfileNameScreen
import app.android.cloaked.navigation.animatedComposable

internal fun NavGraphBuilder.addProfileNavigation() {
    // The overview sits under ProfileDestination, while the edit screens use
    // ProfileEditDestination. This graph passes no arguments to any of these screens.
    animatedComposable(route = ProfileDestination.Overview, content = { ProfileOverviewScreen() })
    animatedComposable(route = ProfileEditDestination.Name, content = { ProfileNameScreen() })
    animatedComposable(route = ProfileEditDestination.Birthday, content = { ProfileBirthdayScreen() })
    animatedComposable(route = ProfileEditDestination.Gender, content = { ProfileGenderSelectionScreen() })
    animatedComposable(route = ProfileEditDestination.Address, content = { ProfileAddressScreen() })
}
