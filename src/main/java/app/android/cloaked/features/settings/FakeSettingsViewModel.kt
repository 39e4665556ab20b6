/*
 * Implements both settings interfaces with no behaviour, so a screen driven by it shows only its
 * starting state. States start at SettingsUiState.DEFAULT and ContactSyncUiState.disabled. The two
 * event flows are created empty, and nothing in this class emits to them. Every action returns
 * Unit at once.
 */
package app.android.cloaked.features.settings

import android.content.Context
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeSettingsViewModel : SettingsActions, SettingsStates {
    // A fresh flow is handed out on every access
    override val settingsState: StateFlow<SettingsUiState>
        get() = MutableStateFlow(SettingsUiState.DEFAULT)
    override val syncEvents: UiEventsFlow<Unit> = UiEventsFlow()
    override val contactsPermissionEvents: UiEventsFlow<Unit> = UiEventsFlow()
    /**
     * Typed as MutableStateFlow rather than StateFlow, so code holding this class can push new
     * contact sync states directly, unlike settingsState.
     */
    override val contactSyncState: MutableStateFlow<ContactSyncUiState> = MutableStateFlow(ContactSyncUiState.disabled)
    /**
     * Each action below is an expression body returning Unit, so calling it changes no state and
     * sends no event.
     */
    override fun onAppVersionLongPressStarted() = Unit
    override fun onAppVersionLongPressCancelled() = Unit
    override fun onEnableAutofillClicked() = Unit
    override fun onRequestContactsPermission(context: Context) = Unit
    override fun onNavigateUp() = Unit
    override fun onContactsPermissionRationaleShown() = Unit
    override fun onSyncPermissionChanged(granted: Boolean) = Unit
    override fun onContactSyncToggled(enabled: Boolean) = Unit
    override fun onPasswordClicked() = Unit
    override fun handleSyncContactClick() = Unit
    override fun moveToSubscriptionSettings() = Unit
    override fun moveToForwardingScreen() = Unit
    override fun moveToAccountScreen() = Unit
    override fun moveToSecurityScreen() = Unit
    override fun moveToIdTheftScreen() = Unit
    override fun moveToEmailFormatSettings() = Unit
    override fun moveToCloakedDailyScreen() = Unit
    override fun moveToHelpCenter() = Unit
    override fun moveToOnBoardingScreen() = Unit
    override fun moveToHiddenMenuScreen() = Unit
    override fun onLicenseClicked() = Unit
}
