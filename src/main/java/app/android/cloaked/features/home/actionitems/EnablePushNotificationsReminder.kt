package app.android.cloaked.features.home.actionitems

/**
 * Reminder prompting the user to enable push notifications for the app.
 */
internal object EnablePushNotificationsReminder : ActionItemsReminder
