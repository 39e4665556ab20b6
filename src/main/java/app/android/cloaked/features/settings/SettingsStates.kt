package app.android.cloaked.features.settings

import Ed.l0_2
import Ed.m0_2
import app.android.cloaked.utils.coroutines.UiEventsFlow

internal interface SettingsStates {
    val contactSyncState: m0_2
    val syncEvents: UiEventsFlow<Unit>
    val settingsState: l0_2<SettingsUiState>
    val contactsPermissionEvents: UiEventsFlow<Unit>
}
