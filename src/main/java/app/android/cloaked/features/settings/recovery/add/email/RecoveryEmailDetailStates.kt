/*
 * Exposes the screen's state: two read-only flows plus a mutable add-email flow that holders can
 * write to directly.
 */
package app.android.cloaked.features.settings.recovery.add.email

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface RecoveryEmailDetailStates {
    val emailInputFlow: StateFlow<String>

    val recoveryEmailsFlow: StateFlow<RecoveryEmailsUiState>

    val addEmailStateFlow: MutableStateFlow<AddRecoveryEmailState>
}
