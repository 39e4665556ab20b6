/*
 * Keeps the address form's field values in the saved state handle, so they survive process
 * recreation. Each value is exposed as a state flow under a key from the private key object.
 * Setters write straight into the handle, and the matching flow then emits the new value. The
 * picker actions read the current country and state back from the handle and offer a bottom sheet
 * event. Choosing a country through updateCountry also rewrites the US flag. One analytics event
 * is tracked when the view model is constructed.
 */
package app.android.cloaked.features.profile.address

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import app.android.cloaked.utils.ui.ext.isUnitedStates

import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.StatePickerBottomSheet
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ProfileAddressViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator
) : ViewModel(),
    ProfileAddressViewModelStates,
    ProfileAddressViewModelActions {

    /**
     * Carries the picker sheets that the two open methods ask to show.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()

    /**
     * Seeded with the sample autofill entity; within this class it is only created, never updated.
     */
    val autoFillState: MutableStateFlow<ProfileAutoFillUiState> =
        MutableStateFlow(ProfileAutoFillUiState(UserStoreAutofill.sample))

    /**
     * Each flow starts from the stored value, or the given default when the key is unset, and
     * emits again whenever a setter writes that key.
     */
    override val streetNumber: StateFlow<String> = savedStateHandle.getStateFlow(Keys.STREET_NR, "")
    override val apartmentNumber: StateFlow<String> = savedStateHandle.getStateFlow(Keys.APARTMENT, "")
    override val city: StateFlow<String> = savedStateHandle.getStateFlow(Keys.CITY, "")
    override val state: StateFlow<String> = savedStateHandle.getStateFlow(Keys.STATE, "")
    override val zipCode: StateFlow<String> = savedStateHandle.getStateFlow(Keys.ZIP_CODE, "")
    override val country: StateFlow<String> = savedStateHandle.getStateFlow(Keys.COUNTRY, "")
    /**
     * Defaults to true, so before any country is chosen the form behaves as for the United States.
     */
    override val isUsaCountry: StateFlow<Boolean> = savedStateHandle.getStateFlow(Keys.IS_USA_COUNTRY, true)

    init {
        analyticsManager.track(SettingsEvent.ProfileAddressScreen)
    }

    override fun setZipCode(newValue: String) = savedStateHandle.set(Keys.ZIP_CODE, newValue)

    override fun openCountryPicker() {
        // Reads the handle directly instead of the flow; an unset country reaches the sheet as an
        // empty string.
        val sheet = CountryPickerBottomSheet(savedStateHandle.get<String>(Keys.COUNTRY) ?: "")
        bottomSheetEvents.offerSucceeded(sheet)
    }

    override fun setStreetNumber(newValue: String) {
        savedStateHandle.set(Keys.STREET_NR, newValue)
    }

    override fun openStatePicker() {
        // The state sheet gets both the current state and the current country, with empty strings
        // for unset keys.
        val sheet = StatePickerBottomSheet(
            savedStateHandle.get<String>(Keys.STATE) ?: "",
            savedStateHandle.get<String>(Keys.COUNTRY) ?: ""
        )
        bottomSheetEvents.offerSucceeded(sheet)
    }

    override fun setApartmentNumber(newValue: String) {
        savedStateHandle.set(Keys.APARTMENT, newValue)
    }

    override fun setCity(newValue: String) {
        savedStateHandle.set(Keys.CITY, newValue)
    }

    /**
     * Lives outside the actions interface, unlike the other setters, so the fake view model has no
     * counterpart.
     */
    fun updateState(newValue: String) {
        savedStateHandle.set(Keys.STATE, newValue)
    }

    /**
     * The state or region label follows the chosen country, as it does for autofilled addresses.
     */
    fun updateCountry(newValue: String) {
        // Both keys are written together so the flag always matches the saved country; a value for
        // which isUnitedStates is false sets the flag false.
        savedStateHandle.set(Keys.COUNTRY, newValue)
        savedStateHandle.set(Keys.IS_USA_COUNTRY, newValue.isUnitedStates())
    }

    fun goBack() {
        navigator.goBack()
    }
}

/**
 * Flows and setters must use the same constant, or a setter would write an entry its flow never
 * reads.
 */
private object Keys {
    const val STREET_NR = "street_number_input_text"
    const val APARTMENT = "apartment_number_input_text"
    const val CITY = "city_number_input_text"
    const val STATE = "state_input_text"
    const val ZIP_CODE = "zip_code_input_text"
    const val COUNTRY = "country_input_text"
    const val IS_USA_COUNTRY = "is_usa_country"
}
