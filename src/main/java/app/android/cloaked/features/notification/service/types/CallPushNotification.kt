/*
 * Describes a call push notification. Its tag is the route of the activity detail screen opened in
 * call-detail mode for this identity, activity and conversation, and it is built anew on each
 * read.
 */
package app.android.cloaked.features.notification.service.types

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType

data class CallPushNotification(
    val notificationBody: String,
    val activityId: ActivityId,
    val conversationId: String,
    val notificationTitle: String,
    val identityId: Long,
) : PushNotificationPayload {
    override val tag: String
        get() = ActivityDetailDestination.Main(
            identityId,
            activityId,
            conversationId,
            ActivityDetailType.CALL_DETAIL,
            false,
        ).route
}
