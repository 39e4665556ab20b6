/*
 * Refreshes the email row state from the cloak's email.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import kotlinx.coroutines.flow.update

internal fun CloakIdentifiersDetailViewModel.updateEmailState(
    cloak: Cloak,
    forced: Boolean,
) {
    // The value stays null when there is no email. The row shows when forced or the address is
    // non-blank, so a blank address with forced false hides it.
    emailState.update { previousState: CloakEmailIdentifierState ->
        previousState.copy(
            value = cloak.email?.emailAddress,
            isCloaked = cloak.email is CloakedEmail,
            displayIdentifier = forced || !cloak.email?.emailAddress.isNullOrBlank(),
        )
    }
}
