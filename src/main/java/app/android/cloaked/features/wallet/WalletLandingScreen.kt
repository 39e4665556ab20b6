/*
 * Renders the wallet tab by picking the waitlist or the card home from the view model's screen
 * state, and draws nothing while that state is still null before the first profile arrives.
 */
package app.android.cloaked.features.wallet

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.wallet.home.WalletHomeUi
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun WalletUi() {
    val viewModel = hiltViewModel<WalletLandingPageViewModel>()
    val screen = viewModel.screen.collectStateDestinationStarted().value

    when (screen) {
        WalletLandingScreen.Waitlist -> {
            CloakedPayWaitlistUi()
        }

        WalletLandingScreen.CloakedCardList -> {
            WalletHomeUi()
        }

        null -> {}
    }
}
