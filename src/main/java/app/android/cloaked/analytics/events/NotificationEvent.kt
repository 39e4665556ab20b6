/*
 * Defines the analytics action event for a tapped push notification, which turns the notification
 * type and an optional title into the event's properties.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.features.notification.service.NotificationType

object NotificationEvent {

    data class Tap(val notificationType: NotificationType, val title: String?) : AnalyticsActionEvent {

        override val name: String
            get() = "user_tapped_push_notification"

        /**
         * Built once when Tap is created. For example, Tap(Other, null) gives only
         * notification_type = marketing, because a null title adds no key. The when must cover
         * every NotificationType, so a new type will not compile until it gets a string here.
         */
        override val properties: Map<String, Any> = buildMap<String, Any> {
            put("notification_type", when (notificationType) {
                NotificationType.Email -> "email"
                NotificationType.Message -> "message"
                NotificationType.Call -> "call"
                NotificationType.Other -> "marketing"
            })
            title?.let { put("title", it) }
        }
    }
}
