/*
 * Refreshes the phone row state from the cloak's phone number and the user's limits.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.UserLimitations
import kotlinx.coroutines.flow.update

internal fun CloakIdentifiersDetailViewModel.updatePhoneState(
    cloak: Cloak,
    limits: Resource<UserLimitations>,
    enabled: Boolean,
) {
    // Expiry and locked state exist only on a CloakedPhoneNumber. Any other number type leaves
    // both null.
    val number = cloak.phoneNumber as? CloakedPhoneNumber
    // isLimitReached is false while limits hold no data. isFocused uses the same show rule as the
    // other rows: enabled, or a non-blank number.
    phoneState.update { previousState: CloakPhoneIdentifierState ->
        previousState.copy(
            value = cloak.phoneNumber?.getNumber() ?: "",
            isCloaked = cloak.phoneNumber is CloakedPhoneNumber,
            replaceNumber = cloak.replacePhoneNumber,
            expiry = number?.expiry,
            lockedState = number?.toPhoneNumberLockedState(),
            isLimitReached = limits.data?.limitReached ?: false,
            isFocused = enabled || !cloak.phoneNumber?.getNumber().isNullOrBlank(),
        )
    }
}
