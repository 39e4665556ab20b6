package app.android.cloaked.features.home.actionitems

/**
 * Reminder indicating that autofill is not enabled on the device.
 */
internal object EnableAutofillReminder : ActionItemsReminder
