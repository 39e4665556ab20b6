/*
 * Callbacks that reminder rows forward user taps to. It extends the email forwarding actions, and
 * the screen passes its view model as the implementation.
 */
package app.android.cloaked.features.home.actionitems

import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions

interface ActionItemsReminderInterface : ChangeEmailForwardingActions {

    fun onPhoneNumberLimitClicked()
    fun onEnableNotificationsClicked()
    /**
     * General entry point that receives the tapped reminder itself instead of a dedicated per-case
     * callback.
     */
    fun onReminderAction(reminder: ActionItemsReminder)
    fun onAddRecoveryEmailClicked()
    fun onEnableAutofillClicked()
    fun onPhoneNumberLimitForPaidUserClicked()
    fun onCreateFirstIdentityClicked()
    fun onEnableMfaClicked()
    fun onVerifyRecoveryEmailClicked()
    fun onEnableBiometricsClicked()
}
