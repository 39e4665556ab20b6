/*
 * Stands in for the address view model by implementing both the states and actions interfaces with
 * fixed values. Every text field reads as an empty string, the country flag reads as true, and
 * every setter and picker call does nothing.
 */
package app.android.cloaked.features.profile.address

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeProfileAddressViewModel :
    ProfileAddressViewModelStates,
    ProfileAddressViewModelActions {
    /**
     * Each property is a getter, so every read builds a new flow instead of sharing one instance.
     */
    override val isUsaCountry: StateFlow<Boolean> get() = MutableStateFlow(true)
    override val city: Flow<String> get() = MutableStateFlow("")
    override fun setZipCode(newValue: String) = Unit
    override fun openCountryPicker() = Unit
    override val zipCode: Flow<String> get() = MutableStateFlow("")
    override fun setStreetNumber(newValue: String) = Unit
    override val streetNumber: Flow<String> get() = MutableStateFlow("")
    override fun openStatePicker() = Unit
    override val state: Flow<String> get() = MutableStateFlow("")
    override val country: Flow<String> get() = MutableStateFlow("")
    override fun setApartmentNumber(newValue: String) = Unit
    override fun setCity(newValue: String) = Unit
    override val apartmentNumber: Flow<String> get() = MutableStateFlow("")
}
