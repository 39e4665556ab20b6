package app.android.cloaked.features.settings

import android.content.Context
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * No-op implementation of both settings interfaces: every action returns Unit, and each flow keeps
 * its initial value because nothing here ever emits to it.
 */
internal class FakeSettingsViewModel : SettingsActions, SettingsStates {
    // A fresh flow is handed out on every access
    override val settingsState: StateFlow<SettingsUiState>
        get() = MutableStateFlow(SettingsUiState.DEFAULT)
    /**
     * Each property initializer runs once per instance, so unlike settingsState these flows stay
     * the same object across reads.
     */
    override val syncEvents: UiEventsFlow<Unit> = UiEventsFlow()
    override val contactsPermissionEvents: UiEventsFlow<Unit> = UiEventsFlow()
    /**
     * Exposed as MutableStateFlow, so a holder of this class can set contactSyncState directly
     * without going through an action.
     */
    override val contactSyncState: MutableStateFlow<ContactSyncUiState> = MutableStateFlow(ContactSyncUiState.disabled)
    override fun onBackPressed() = Unit
    override fun onEnableAutofillClicked() = Unit
    override fun onDismiss() = Unit
    override fun onSyncPermissionChanged(granted: Boolean) = Unit
    override fun onContactSyncToggled(enabled: Boolean) = Unit
    override fun onSubscribeClicked() = Unit
    override fun onInviteFriendsClicked() = Unit
    override fun onRecoveryClicked() = Unit
    override fun onPasswordClicked() = Unit
    override fun onDeleteAccountClicked() = Unit
    override fun onMfaClicked() = Unit
    override fun onSecurityClicked() = Unit
    override fun onLicenseClicked() = Unit
    override fun onDebugMenuClicked() = Unit
    override fun onRestoreClicked() = Unit
    override fun onRequestContactsPermission(context: Context) = Unit
    override fun onNavigateUp() = Unit
    override fun onEmailFormatClicked() = Unit
    override fun onCloakedDailyClicked() = Unit
    override fun onIdTheftClicked() = Unit
}
