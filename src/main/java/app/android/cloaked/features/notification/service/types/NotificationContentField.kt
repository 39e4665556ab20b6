/*
 * Declares an empty singleton object that has no members.
 */
package app.android.cloaked.features.notification.service.types

object NotificationContentField
