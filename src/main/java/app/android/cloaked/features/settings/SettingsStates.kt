/*
 * Declares the flows a settings implementer exposes: a writable contact-sync state, a read-only
 * settings state, and two UI event streams.
 */
package app.android.cloaked.features.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.android.cloaked.utils.coroutines.UiEventsFlow

interface SettingsStates {
    val contactSyncState: MutableStateFlow<ContactSyncUiState>
    val syncEvents: UiEventsFlow<Unit>
    val settingsState: StateFlow<SettingsUiState>
    val contactsPermissionEvents: UiEventsFlow<Unit>
}
