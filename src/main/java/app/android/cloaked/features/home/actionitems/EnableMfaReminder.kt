package app.android.cloaked.features.home.actionitems

/**
 * Reminder prompting the user to enable multi-factor authentication.
 */
internal object EnableMfaReminder : ActionItemsReminder
