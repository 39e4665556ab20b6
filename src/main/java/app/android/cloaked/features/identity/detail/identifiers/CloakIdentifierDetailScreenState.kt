package app.android.cloaked.features.identity.detail.identifiers

import Ed.l0_2
import Ed.m0_2
import app.android.cloaked.features.common.RequestErrorEmitter
import app.android.cloaked.features.identity.components.InitContactButtonsState

/**
 * Observable fields the screen reads, plus event streams, with request errors from
 * RequestErrorEmitter.
 */
interface CloakIdentifierDetailScreenState :
    RequestErrorEmitter {
    val isEditable: l0_2<Boolean>
    val isVisible: l0_2<Boolean>
    val contactButtonsState: l0_2<InitContactButtonsState>
    val isLoading: l0_2<Boolean>
    val selectedTabIndex: l0_2<Int>
    val value: l0_2<String>
    val isCloaked: l0_2<Boolean>
    val displayIdentifier: l0_2<Boolean>
    val isFocused: l0_2<Boolean>
    val isSaveEnabled: l0_2<Boolean>
    val maxLength: l0_2<Int>
    val notesState: l0_2<CloakNotesState>
    val totpSecretState: l0_2<CloakTotpSecretState>
    /**
     * The event streams are kept apart from l0_2 state fields.
     */
    val copyEvents: m0_2
    val snackbarEvents: m0_2
    val navigationEvents: m0_2
    val errorEvents: m0_2
    val dismissEvents: m0_2
}
