package app.android.cloaked.features.datadeletion.phonenumberscan

import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for accessing the state of the DD Phone Number Scan Section
 */
interface DDPhoneNumberScanStates {
    /**
     * The current UI state as a state flow
     */
    val uiState: StateFlow<DDPhoneNumberScanUiState>
}
