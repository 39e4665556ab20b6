package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.features.common.RequestErrorEmitter
import app.android.cloaked.features.identity.components.InitContactButtonsState

/**
 * Observable fields the screen reads, plus event streams, with request errors from
 * RequestErrorEmitter.
 */
interface CloakIdentifierDetailScreenState :
    RequestErrorEmitter {
    val isEditable: StateFlow<Boolean>
    val isVisible: StateFlow<Boolean>
    val contactButtonsState: StateFlow<InitContactButtonsState>
    val isLoading: StateFlow<Boolean>
    val selectedTabIndex: StateFlow<Int>
    val value: StateFlow<String>
    val isCloaked: StateFlow<Boolean>
    val displayIdentifier: StateFlow<Boolean>
    val isFocused: StateFlow<Boolean>
    val isSaveEnabled: StateFlow<Boolean>
    val maxLength: StateFlow<Int>
    val notesState: StateFlow<CloakNotesState>
    val totpSecretState: StateFlow<CloakTotpSecretState>
    /**
     * The event streams are kept apart from l0_2 state fields.
     */
    val copyEvents: m0_2
    val snackbarEvents: m0_2
    val navigationEvents: m0_2
    val errorEvents: m0_2
    val dismissEvents: m0_2
}
