package app.android.cloaked.features.settings

import android.content.Context

/**
 * User actions from the settings screens; each implementer must provide every method, so adding
 * one here also requires a body in FakeSettingsViewModel.
 */
interface SettingsActions {
    fun onBackPressed()
    fun onEnableAutofillClicked()
    fun onDismiss()
    fun onSyncPermissionChanged(granted: Boolean)
    fun onContactSyncToggled(enabled: Boolean)
    fun onSubscribeClicked()
    fun onInviteFriendsClicked()
    fun onRecoveryClicked()
    fun onPasswordClicked()
    fun onDeleteAccountClicked()
    fun onMfaClicked()
    fun onSecurityClicked()
    fun onEmailFormatClicked()
    fun onCloakedDailyClicked()
    fun onIdTheftClicked()
    fun onLicenseClicked()
    fun onDebugMenuClicked()
    fun onRestoreClicked()
    /**
     * Takes a Context because requesting the permission is done from a caller that has one; the
     * other actions need no Android objects.
     */
    fun onRequestContactsPermission(context: Context)
    fun onNavigateUp()
}
