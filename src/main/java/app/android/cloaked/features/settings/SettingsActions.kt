/*
 * Declares the settings actions, from taps and long-press start and cancel to contacts permission
 * results and navigation requests; FakeSettingsViewModel implements all of them as no-ops.
 */
package app.android.cloaked.features.settings

import android.content.Context

interface SettingsActions {
    fun onAppVersionLongPressStarted()
    fun onAppVersionLongPressCancelled()
    fun onEnableAutofillClicked()
    /**
     * The only action that takes a Context; the others take nothing or a Boolean.
     */
    fun onRequestContactsPermission(context: Context)
    fun onNavigateUp()
    fun onContactsPermissionRationaleShown()
    fun onSyncPermissionChanged(granted: Boolean)
    fun onContactSyncToggled(enabled: Boolean)
    fun onPasswordClicked()
    fun handleSyncContactClick()
    fun moveToSubscriptionSettings()
    fun moveToForwardingScreen()
    fun moveToAccountScreen()
    fun moveToSecurityScreen()
    fun moveToIdTheftScreen()
    fun moveToEmailFormatSettings()
    fun moveToCloakedDailyScreen()
    fun moveToHelpCenter()
    fun moveToOnBoardingScreen()
    fun moveToHiddenMenuScreen()
    fun onLicenseClicked()
}
