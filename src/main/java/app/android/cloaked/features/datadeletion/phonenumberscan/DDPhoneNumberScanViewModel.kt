package app.android.cloaked.features.datadeletion.phonenumberscan

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.ViewModel
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.features.datadeletion.DDPhoneScanWebviewDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import app.android.cloaked.utils.validator.PhoneNumberValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel for DD Phone Number Scan Section
 *
 * @property navigator Navigation controller for handling screen transitions
 * @param phoneValidator Validator for phone numbers.
 */
@HiltViewModel
class DDPhoneNumberScanViewModel @Inject constructor(
    private val navigator: Navigator,
    phoneValidator: DefaultPhoneNumberValidator,
) : ViewModel(), DDPhoneNumberScanActions, DDPhoneNumberScanStates {
    /**
     * Held as the PhoneNumberValidator interface so only its validatePhone contract is used here.
     */
    private val phoneValidator: PhoneNumberValidator = phoneValidator
    private val _uiState: MutableStateFlow<DDPhoneNumberScanUiState> =
        MutableStateFlow(
            DDPhoneNumberScanUiState(),
        )
    override val uiState: StateFlow<DDPhoneNumberScanUiState>
        get() = _uiState

    /**
     * Opens the scan webview with the current phone number
     */
    override fun openScanWebview() {
        val phoneNumber = _uiState.value.phoneNumber
        // Clears the stored number before navigating, so returning to this section shows an empty
        // field; the value is captured above first.
        _uiState.update { it.copy(phoneNumber = "") }
        navigator.navigate(
            DDPhoneScanWebviewDestination(
                phoneNumber = phoneNumber,
            ),
        )
    }

    /**
     * Handles changes to the phone number.
     * Validates the new input and updates the UI state accordingly.
     *
     * @param phoneNumber The new phone number value entered by the user
     */
    override fun onPhoneNumberChanged(phoneNumber: String) {
        // Keeps only dialable characters (digits and symbols such as + * #), so "(555) 123-4567"
        // is stored and validated as "5551234567".
        val numbers = phoneNumber.filter { PhoneNumberUtils.isNonSeparator(it) }
        val isValid = phoneValidator.validatePhone(numbers).validity == NumberValidity.Valid
        _uiState.update { it.copy(phoneNumber = numbers, isValid = isValid) }
    }

    /**
     * Clears the phone number input and marks it as invalid.
     */
    override fun clearPhoneNumber() {
        // Marks the cleared field invalid, unlike the initial state where an empty number counts
        // as valid; isSubmittable stays false either way.
        _uiState.update { it.copy(phoneNumber = "", isValid = false) }
    }
}
