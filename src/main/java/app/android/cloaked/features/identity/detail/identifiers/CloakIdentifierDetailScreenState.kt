/*
 * Contract of read-only StateFlows, one per section plus counters and visibility flags, that an
 * implementer keeps current. A collector can read each value at once and is notified when it
 * changes.
 */
package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.StateFlow
import app.android.cloaked.features.identity.components.InitContactButtonsState

/**
 * Observable fields the identifier detail screen reads.
 */
interface CloakIdentifierDetailScreenState {
    val cloakedCardState: StateFlow<CloakedCardIdentifierState>
    val phoneState: StateFlow<CloakPhoneIdentifierState>
    val emailState: StateFlow<CloakEmailIdentifierState>
    val passwordState: StateFlow<CloakPasswordIdentifierState>
    val usernameState: StateFlow<CloakUsernameIdentifierState>
    val totpState: StateFlow<CloakTotpSecretState>
    val notesState: StateFlow<CloakNotesState>
    /**
     * The only state type here that is imported from the shared components package.
     */
    val initContactButtonsState: StateFlow<InitContactButtonsState>
    val unreadEmailCount: StateFlow<Int>
    val unreadMessageCount: StateFlow<Int>
    /**
     * Each flag is its own flow, so it can change without the section states changing.
     */
    val isEditing: StateFlow<Boolean>
    val isEditToggleVisible: StateFlow<Boolean>
    val isFloatingButtonVisible: StateFlow<Boolean>
    val isBottomBarVisible: StateFlow<Boolean>
    val showReadOnlyBanner: StateFlow<Boolean>
    val hasIdentifiers: StateFlow<Boolean>
    val hasOtherInformation: StateFlow<Boolean>
    val url: StateFlow<String>
}
