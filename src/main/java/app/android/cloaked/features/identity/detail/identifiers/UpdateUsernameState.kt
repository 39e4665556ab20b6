/*
 * Refreshes the username row state from the cloak.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.update

internal fun CloakIdentifiersDetailViewModel.updateUsernameState(
    cloak: Cloak,
    forced: Boolean,
) {
    // A null username becomes empty. The row shows when forced or the username is non-blank.
    usernameState.update { previousState: CloakUsernameIdentifierState ->
        previousState.copy(
            username = cloak.username ?: "",
            displayIdentifier = forced || !cloak.username.isNullOrBlank(),
        )
    }
}
