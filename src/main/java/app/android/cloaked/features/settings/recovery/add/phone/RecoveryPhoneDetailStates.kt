/*
 * Exposes the screen's observable state: two mutable flows that consumers may write, a flow of
 * one-off Unit events, and the read-only phone lists.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface RecoveryPhoneDetailStates {
    val addPhoneState: MutableStateFlow<AddRecoveryPhoneState>
    val phoneNumberState: MutableStateFlow<ValidatedPhoneNumber>
    val events: UiEventsFlow<Unit>
    val phonesState: StateFlow<RecoveryPhonesUiState>
}
