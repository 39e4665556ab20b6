package app.android.cloaked.features.home.actionitems

/**
 * Banner shown to add a recovery email address to protect access to the account.
 */
internal object AddRecoveryEmailReminder : ActionItemsReminder
