package app.android.cloaked.features.wallet.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.android.cloaked.features.design.themes.cloakedTheme

/**
 * Renders the wallet home with search closed, showing the tab bar and the first pager page.
 */
@PreviewLightDark
@Composable
private fun WalletHomePreview() {
    cloakedTheme {
        // The callbacks do nothing because a preview has no view model or navigation.
        WalletHomeContent(
            showSearchUi = false,
            onSearchClicked = { /* no-op, this is a dummy */ },
            onSearchCanceled = { /* no-op, this is a dummy */ },
            onCreateCardClicked = { /* no-op, this is a dummy */ },
            onSettingsButtonClicked = { /* no-op, this is a dummy */ },
        )
    }
}
