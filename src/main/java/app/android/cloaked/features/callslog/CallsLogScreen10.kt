/*
 * Shows the identity search drawer on the calls log screen and turns a tapped identity into
 * navigation to that identity's calls.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.inbox.identitysearch.IdentitySearchNavDrawer
import app.android.cloaked.navigation.Destination

@Composable
internal fun CallsLogIdentityDrawer(
    headerState: State<CallsLogHeaderState>,
    drawerState: DrawerState,
    viewModel: CallsLogViewModel
) {
    // While the header shows a back button, nothing is composed here and the drawer is absent.
    if (!headerState.value.showBackButton) {
        val searchTextHint = stringResource(R.string.search_by_identities_hint)

        IdentitySearchNavDrawer(
            searchTextHint = searchTextHint,
            drawerState = drawerState,
            onConversationActivityClicked = { identityId ->
                val dest = Destination.MoveToIdentityCalls(
                    identityId = identityId,
                    inBottomNavigation = viewModel.inBottomNavigation
                )
                viewModel.navigator.navigate(dest)
            }
        )
    }
}
