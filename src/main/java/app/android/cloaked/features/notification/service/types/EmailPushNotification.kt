/*
 * Describes an email push notification, which may carry a one-time code and a verification link.
 * Its tag is the route to the email detail screen for the given identity, activity and thread.
 */
package app.android.cloaked.features.notification.service.types

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType

data class EmailPushNotification(
    val emailSubject: String,
    val bodyPreview: String,
    val activityId: ActivityId,
    val emailThreadId: String,
    val identityName: String,
    val identityId: Long,
    val otpCode: String?,
    val verificationLink: String?,
) : PushNotificationPayload {
    /**
     * The route is recomputed on every access.
     */
    override val tag: String
        get() = ActivityDetailDestination.Main(
            identityId,
            activityId,
            emailThreadId,
            ActivityDetailType.EMAILS_DETAIL,
            false,
        ).route
}
