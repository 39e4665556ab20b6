package app.android.cloaked.features.home.actionitems

/**
 * Reminder shown when the user has reached their phone number limit.
 *
 * @property isPaidUser whether the user is a paid subscriber
 */
internal data class PhoneNumberLimitReminder(val isPaidUser: Boolean) : ActionItemsReminder
