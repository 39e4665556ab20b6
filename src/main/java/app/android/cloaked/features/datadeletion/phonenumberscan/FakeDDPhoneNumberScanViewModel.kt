/*
 * Implements the scan section's state and action contracts with a fixed empty, invalid phone
 * number. Every action does nothing, so the state never changes.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeDDPhoneNumberScanViewModel :
    DDPhoneNumberScanActions,
    DDPhoneNumberScanStates {
    /**
     * Starts invalid, unlike the data class default of true; with the empty number both
     * isSubmittable and hasPhoneNumber are false.
     */
    private val _uiState: MutableStateFlow<DDPhoneNumberScanUiState> =
        MutableStateFlow(
            DDPhoneNumberScanUiState(phoneNumber = "", isValid = false),
        )
    override val uiState: StateFlow<DDPhoneNumberScanUiState>
        get() = _uiState

    override fun openScanWebview() = Unit

    override fun onPhoneNumberChanged(phoneNumber: String) = Unit

    override fun clearPhoneNumber() = Unit
}
