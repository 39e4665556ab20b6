/*
 * Builds the inbox's navigation drawer content: an identity search drawer titled with the inbox
 * string, with item clicks sent to the view model.
 */
package app.android.cloaked.features.inbox

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.inbox.identitysearch.IdentitySearchNavDrawer

/**
 * In identity mode the function returns before emitting anything, so the drawer has no content at
 * all.
 */
@Composable
internal fun InboxScreenDrawerContent(
    drawerState: DrawerState,
    viewModel: InboxViewModel,
    uiState: InboxUiState,
) {
    // The identity search drawer is hidden while in identity mode
    if (uiState.isIdentityMode) return
    IdentitySearchNavDrawer(
        title = stringResource(R.string.inbox),
        drawerState = drawerState,
        onItemClicked = viewModel::onNavigationDrawerItemClick,
    )
}
