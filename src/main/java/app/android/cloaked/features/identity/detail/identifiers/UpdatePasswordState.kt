/*
 * Refreshes the password row state from the cloak's password.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import kotlinx.coroutines.flow.update

internal fun CloakIdentifiersDetailViewModel.updatePasswordState(
    cloak: Cloak,
    forced: Boolean,
    enabled: Boolean,
) {
    val password: CloakPassword? = cloak.password
    // isMasked simply follows forced. A missing password gives an empty actualValue and isCloaked
    // false. The row shows when enabled or the value is non-blank.
    passwordState.update { previousState: CloakPasswordIdentifierState ->
        previousState.copy(
            actualValue = password?.value ?: "",
            isMasked = forced,
            isCloaked = password?.hasId ?: false,
            displayIdentifier = enabled || !password?.value.isNullOrBlank(),
        )
    }
}
