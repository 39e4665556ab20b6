/*
 * Lists the four push kinds the notification code tells apart: calls, emails, messages and all
 * others.
 */
package app.android.cloaked.features.notification.service

/**
 * The kind of a push, from its "inbox" field; passed as the "notification_type" extra of the tapped
 * notification's intent.
 */
enum class NotificationType {
    Call,
    Email,
    Message,
    Other,
}
