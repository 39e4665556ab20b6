/*
 * Declares the password editor's observable state: read-only UI state plus loading and
 * generation-option flows that holders can write.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface CloakEditPasswordStates {
    val uiState: StateFlow<CloakEditPasswordUiState>
    val loading: MutableStateFlow<Boolean>
    val generationModel: MutableStateFlow<PasswordStrengthGenerationModel>
}
