package app.android.cloaked.features.home.actionitems

/**
 * Reminder prompting the user to create a first identity in the app.
 */
internal object CreateFirstIdentityReminder : ActionItemsReminder
