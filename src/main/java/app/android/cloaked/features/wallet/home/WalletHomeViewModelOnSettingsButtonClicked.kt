/*
 * Decides where the settings button leads, based on the user profile's resolved availability.
 */
package app.android.cloaked.features.wallet.home

import app.android.cloaked.features.wallet.CloakedPayAvailability
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.resolveAvailability

internal suspend fun WalletHomeViewModel.handleSettingsButtonClicked() {
    // Only NeedsKYC diverts to the cards introduction. A null profile compares unequal and goes to
    // settings.
    if (userProfileRepository.getUserProfile()
            ?.resolveAvailability() == CloakedPayAvailability.NeedsKYC
    ) {
        navigator.navigate(WalletDestination.CardsIntroduction)
    } else navigator.navigate(WalletDestination.Settings)
}
