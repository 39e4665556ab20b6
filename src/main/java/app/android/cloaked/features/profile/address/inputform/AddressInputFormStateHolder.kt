/*
 * Keeps an editable address form as one Compose state per field, seeded from an Address, and turns
 * it back into an Address with toAddress. The Saver stores that Address and later rebuilds a
 * holder from it. Field values therefore survive state saving, while the event flow and focus
 * requester are created fresh.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.utils.coroutines.UiEventsFlow

class AddressInputFormStateHolder(initialAddress: Address) {
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()

    val addressType = mutableStateOf(initialAddress.type)
    val streetNumber = mutableStateOf(initialAddress.streetAddress)
    val apartmentNumber = mutableStateOf(initialAddress.unit)
    val city = mutableStateOf(initialAddress.city)
    val state = mutableStateOf(initialAddress.state)
    val zipCode = mutableStateOf(initialAddress.postalCode)
    val country = mutableStateOf(initialAddress.country)
    val focusRequester = FocusRequester()

    fun toAddress(): Address {
        return Address(
            type = addressType.value,
            streetAddress = streetNumber.value,
            unit = apartmentNumber.value,
            city = city.value,
            state = state.value,
            postalCode = zipCode.value,
            country = country.value
        )
    }

    /**
     * The save and restore round trip goes through toAddress and the constructor, so a new field
     * must be added to both or it is lost on restore.
     */
    companion object {
        val Saver = androidx.compose.runtime.saveable.Saver<AddressInputFormStateHolder, Address>(
            save = { it.toAddress() },
            restore = { AddressInputFormStateHolder(it) }
        )
    }
}
