package app.android.cloaked.features.home.actionitems

import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions

/**
 * Every reminder action goes through one interface that also carries the email forwarding actions,
 * so one object, here the view model, handles both.
 */
interface ActionItemsReminderInterface : ChangeEmailForwardingActions {

    fun onComplete()
    fun onDismiss()
    fun onReminderAction(reminder: ActionItemsReminder)
    fun onDelete()
    fun onConfirm()
    fun onSkip()
    fun onRetry()
    fun onOpenSettings()
    fun onLater()
    fun onClose()
}
