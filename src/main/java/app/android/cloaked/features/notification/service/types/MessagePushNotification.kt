/*
 * Describes a text message push notification that may carry a one-time code. The tag is the
 * text-detail route for its identity, activity and conversation.
 */
package app.android.cloaked.features.notification.service.types

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType

data class MessagePushNotification(
    val messageContent: String,
    val activityId: ActivityId,
    val conversationId: String,
    val identityName: String,
    val identityId: Long,
    val otpCode: String?,
) : PushNotificationPayload {
    /**
     * The final false argument is passed the same way as in the call and email notification types.
     */
    override val tag: String
        get() = ActivityDetailDestination.Main(
            identityId,
            activityId,
            conversationId,
            ActivityDetailType.TEXT_DETAIL,
            false,
        ).route
}
