package app.android.cloaked.features.home.actionitems

/**
 * Banner shown to verify a recovery email address when it has not yet been verified.
 */
internal object VerifyRecoveryEmailReminder : ActionItemsReminder
