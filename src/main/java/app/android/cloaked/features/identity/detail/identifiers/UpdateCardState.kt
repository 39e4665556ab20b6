/*
 * Refreshes the card row state from the cloak and the user profile. It sets the masked card number
 * and whether the row is shown.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.wallet.CloakedPayAvailability
import app.android.cloaked.features.wallet.resolveAvailability
import kotlinx.coroutines.flow.update

internal fun CloakIdentifiersDetailViewModel.updateCardState(
    cloak: Cloak,
    enabled: Boolean,
    profile: UserProfile,
) {
    // The card row is only shown when Cloaked Pay is not unavailable for the profile.
    val walletAvailable = resolveAvailability(profile) != CloakedPayAvailability.Unavailable
    // The row shows only if the wallet is available and either enabled is true or a card already
    // exists. For example, available, enabled false and no card gives false. A missing card yields
    // an empty number, and isLoading is kept as it was.
    cardState.update { previousState: CloakedCardIdentifierState ->
        previousState.copy(
            obfuscatedCardNumber = cloak.cloakedCard?.obfuscatedCardNumber ?: "",
            displayIdentifier = walletAvailable && (enabled || cloak.cloakedCard != null),
            isLoading = previousState.isLoading,
        )
    }
}
