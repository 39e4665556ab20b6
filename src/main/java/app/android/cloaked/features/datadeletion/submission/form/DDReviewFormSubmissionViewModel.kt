/*
 * Backs the review form for a data-deletion enrollment. It seeds the form from a PhoneScanResult
 * held in saved state and checks each edit. It keeps the result in one MutableStateFlow of
 * immutable states, replaced through update and copy. It emits bottom sheets for the agreement and
 * for the country and state pickers, whose picks return through onCountryChanged and
 * onStateChanged. onAgreementClicked submits the current values through the repository, then
 * returns to the bottom navigation destination, passing back the error on failure.
 */
package app.android.cloaked.features.datadeletion.submission.form

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.StatePickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.Country
import app.android.cloaked.features.profile.address.inputform.State
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import app.android.cloaked.utils.validator.EmailValidator
import app.android.cloaked.utils.validator.PhoneNumberValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDReviewFormSubmissionViewModel  @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val dataDeletionRepository: DataDeletionRepository,
    emailValidator: DefaultEmailValidator,
    phoneNumberValidator: DefaultPhoneNumberValidator,
) : ViewModel(), DDReviewFormSubmissionActions, DDReviewFormSubmissionStates {
    /**
     * Stored under the interface types, so the checks below use only EmailValidator and
     * PhoneNumberValidator methods.
     */
    private val emailValidator: EmailValidator = emailValidator

    private val phoneNumberValidator: PhoneNumberValidator = phoneNumberValidator

    /**
     * Sheets for the UI to present; each is built from the current state by openAgreement,
     * openCountryPicker or openStatePicker.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()

    /**
     * A getter is used because stateFlow is assigned only in init below. An initializer here would
     * read it before that assignment.
     */
    override val uiState: StateFlow<DDReviewFormSubmissionUiState>
        get() = stateFlow

    private val stateFlow: MutableStateFlow<DDReviewFormSubmissionUiState>

    /**
     * The country as a UserCountry, looked up by abbreviation. It is set in init and again after
     * each country pick.
     */
    val countryFlow: MutableStateFlow<UserCountry>

    init {
        // The screen must be opened with a PhoneScanResult under this key. Otherwise checkNotNull
        // throws IllegalStateException and the view model cannot be built.
        val scanResult = checkNotNull(savedStateHandle.get<PhoneScanResult>("phone_scan_result"))
        // No update in this class changes the type, so it stays Input.
        stateFlow = MutableStateFlow(
            DDReviewFormSubmissionUiState(
                userInfo = UserInfo(
                    firstName = InputUiState(scanResult.firstName),
                    lastName = InputUiState(scanResult.lastName),
                    age = InputUiState(scanResult.age),
                    email = InputUiState(scanResult.email),
                    phoneNumber = InputUiState(scanResult.phoneNumber),
                    cityName = InputUiState(scanResult.city),
                    state = scanResult.state,
                    country = scanResult.country
                ),
                type = DDReviewFormType.Input
            )
        )
        countryFlow = MutableStateFlow(UserCountry.fromAbbreviation(scanResult.country.abbreviation))
    }

    override fun openAgreement() {
        // Current names are passed as they stand, whether or not they are valid.
        val userInfoName = stateFlow.value.userInfo
        bottomSheetEvents.offerSucceeded(
            UserAgreementBottomSheet(userInfoName.firstName.value, userInfoName.lastName.value)
        )
    }

    override fun onFirstNameChanged(newInput: String) {
        stateFlow.update {
            with(it.userInfo) {
                val newFirstName = firstName.withValue(newInput)
                it.copy(userInfo = copy(firstName = newFirstName))
            }
        }
    }

    override fun onLastNameChanged(newInput: String) {
        stateFlow.update {
            with(it.userInfo) {
                val newLastName = lastName.withValue(newInput)
                it.copy(userInfo = copy(lastName = newLastName))
            }
        }
    }

    override fun onAgeChanged(newInput: String) {
        // all is true for an empty string, so clearing the field is accepted. Input with any
        // non-digit, such as "3a", is dropped, and the field keeps its last value.
        val isNumeric = newInput.all { it.isDigit() }
        if (newInput.isBlank() || isNumeric) {
            stateFlow.update {
                with(it.userInfo) {
                    val newAge =
                        InputUiState.create(newInput) { it.toInt() in (18..150) }
                    it.copy(userInfo = copy(age = newAge))
                }
            }
        }
    }

    override fun onEmailChanged(newInput: String) {
        stateFlow.update {
            with(it.userInfo) {
                val newEmail =
                    InputUiState.create(newInput) { emailValidator.validate(it) }
                it.copy(userInfo = copy(email = newEmail))
            }
        }
    }

    override fun onPhoneNumberChanged(newInput: String) {
        // Keeps only characters that PhoneNumberUtils treats as non-separators, so "(555)
        // 123-4567" is stored as "5551234567".
        val filteredPhone = newInput.filter { PhoneNumberUtils.isNonSeparator(it) }
        stateFlow.update {
            with(it.userInfo) {
                val newPhone =
                    InputUiState.create(filteredPhone) {
                        // Only NumberValidity.Valid passes; any other validity fails the check.
                        phoneNumberValidator.validatePhone(it).validity == NumberValidity.Valid
                    }
                it.copy(userInfo = copy(phoneNumber = newPhone))
            }
        }
    }

    /**
     * The input is stored in cityName, one of the fields complete requires.
     */
    override fun onStreetChanged(newInput: String) {
        stateFlow.update {
            with(it.userInfo) {
                val newCity = cityName.withValue(newInput)
                it.copy(userInfo = copy(cityName = newCity))
            }
        }
    }

    override fun openCountryPicker() {
        bottomSheetEvents.offerSucceeded(
            CountryPickerBottomSheet(stateFlow.value.userInfo.country.name)
        )
    }

    /**
     * The current country name is passed as well, since the states offered belong to that country.
     */
    override fun openStatePicker() {
        bottomSheetEvents.offerSucceeded(
            StatePickerBottomSheet(
                stateFlow.value.userInfo.state.name,
                stateFlow.value.userInfo.country.name
            )
        )
    }

    /**
     * Takes the picker's choice. Picking the country already set keeps the state, while picking
     * another sets State.EMPTY. countryFlow is updated after the form state.
     */
    fun onCountryChanged(country: Country) {
        stateFlow.update {
            with(it.userInfo) {
                // The states on offer belong to the country, so a new country clears the state.
                val newState = if (country.name == this.country.name) state else State.EMPTY
                it.copy(userInfo = copy(country = country, state = newState))
            }
        }
        countryFlow.value = UserCountry.fromAbbreviation(country.abbreviation)
    }

    /**
     * Stores the picked state as given; it is not checked against the country here.
     */
    fun onStateChanged(state: State) {
        stateFlow.update {
            it.copy(userInfo = it.userInfo.copy(state = state))
        }
    }

    /**
     * Submission mode returns to the bottom navigation destination; any other mode calls the
     * navigator's plain goBack.
     */
    fun navigateBack() {
        when (stateFlow.value.type) {
            DDReviewFormType.Submission -> {
                navigator.goBack(GoBackEvent(Destination.BottomNavigation::class.toString(), false))
            }
            else -> navigator.goBack()
        }
    }

    fun onAgreementClicked() {
        viewModelScope.launch {
            // Each field is read from stateFlow.value when the coroutine runs.
            val phoneScanResult = PhoneScanResult(
                firstName = stateFlow.value.userInfo.firstName.value,
                lastName = stateFlow.value.userInfo.lastName.value,
                age = stateFlow.value.userInfo.age.value,
                city = stateFlow.value.userInfo.cityName.value,
                state = stateFlow.value.userInfo.state,
                country = stateFlow.value.userInfo.country,
                email = stateFlow.value.userInfo.email.value,
                phoneNumber = stateFlow.value.userInfo.phoneNumber.value,
            )
            // Whether it succeeds or fails, the flow returns to the bottom navigation destination.
            val result = dataDeletionRepository.submitEnrollment(phoneScanResult)
            if (result.isSuccess) {
                navigator.goBack(GoBackEvent(Destination.BottomNavigation::class.toString(), false))
            }
            result.onFailure {
                // The error is converted to a RequestError and set under the result key before
                // navigating, so the screen returned to can read it.
                navigator.setResult(NavigationResult(ENROLLMENT_SUBMISSION_RESULT_KEY, RequestError.throwableToRequestErrorInstance(it)))
                navigator.goBack(GoBackEvent(Destination.BottomNavigation::class.toString(), false))
            }
        }
    }
}
