package app.android.cloaked.features.profile.address.inputform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import app.android.cloaked.domain.entities.Address

/**
 * Creates and remembers an [AddressInputFormStateHolder] for the address input form.
 * Restored from saved state when available, otherwise created from [initialAddress].
 */
@Composable
fun rememberAddressInputFormStateHolder(
    initialAddress: Address,
): AddressInputFormStateHolder {
    // Passing initialAddress as an input resets the saved holder whenever a different address is
    // supplied; otherwise the Saver restores edits across configuration changes and process death.
    return rememberSaveable(
        initialAddress,
        saver = AddressInputFormStateHolder.Saver,
        init = {
            AddressInputFormStateHolder(initialAddress)
        },
    )
}
