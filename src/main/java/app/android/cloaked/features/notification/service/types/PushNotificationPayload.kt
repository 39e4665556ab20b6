/*
 * Maps each kind of push payload onto the notification settings it needs: type, numeric id, group
 * key, channel and a display id. Each property is an exhaustive `when` over the four payload
 * types, so adding a new payload type makes each of these `when` blocks fail to compile until it
 * handles that type.
 */
package app.android.cloaked.features.notification.service.types

import app.android.cloaked.features.notification.service.CloakedNotificationChannel
import app.android.cloaked.features.notification.service.NotificationType

sealed interface PushNotificationPayload {
    val type: NotificationType
        get() = when (this) {
            is CallPushNotification -> NotificationType.Call
            is EmailPushNotification -> NotificationType.Email
            is MessagePushNotification -> NotificationType.Message
            is MiscPushNotification -> NotificationType.Other
        }

    /**
     * Derived from a hash rather than a counter, so all messages in one conversation share one id,
     * and misc pushes with identical bodies share one too.
     */
    val notificationId: Int
        get() = when (this) {
            is CallPushNotification -> activityId.hashCode()
            is EmailPushNotification -> activityId.hashCode()
            is MessagePushNotification -> conversationId.hashCode()
            is MiscPushNotification -> body.hashCode()
        }

    /**
     * Has no getter here, so each implementing type must supply its own tag.
     */
    val tag: String

    /**
     * Call, email and message pushes are grouped per identity.
     */
    val groupId: String
        get() = when (this) {
            is CallPushNotification -> identityId.toString()
            is EmailPushNotification -> identityId.toString()
            is MessagePushNotification -> identityId.toString()
            // All misc pushes share a single notification group
            is MiscPushNotification -> "marketing_pushes_group_notification_id"
        }

    val channel: CloakedNotificationChannel
        get() = when (this) {
            is CallPushNotification -> CloakedNotificationChannel.Activity
            is EmailPushNotification -> CloakedNotificationChannel.Activity
            is MessagePushNotification -> CloakedNotificationChannel.Activity
            is MiscPushNotification -> CloakedNotificationChannel.Other
        }

    /**
     * Calls use their notification title, while email and message pushes use the identity name.
     */
    val id: String
        get() = when (this) {
            is CallPushNotification -> notificationTitle
            is EmailPushNotification -> identityName
            is MessagePushNotification -> identityName
            is MiscPushNotification -> ""
        }
}
