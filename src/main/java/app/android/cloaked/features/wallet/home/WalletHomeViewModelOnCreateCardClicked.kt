/*
 * Decides where a create-card click leads, based on the user profile's resolved availability.
 */
package app.android.cloaked.features.wallet.home

import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.availabilityDestination
import app.android.cloaked.features.wallet.resolveAvailability

internal suspend fun WalletHomeViewModel.handleCreateCardClicked() {
    val availability =
        userProfileRepository.getUserProfile()?.resolveAvailability()
    val destination = availability?.availabilityDestination()
    // A missing profile and an availability with no destination both fall through to card creation
    // with a null argument.
    if (destination != null) navigator.navigate(destination)
    else navigator.navigate(WalletDestination.CreateCloakedCard(null))
}
