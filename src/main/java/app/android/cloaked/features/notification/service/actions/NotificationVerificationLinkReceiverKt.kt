/*
 * Attaches a verify button that broadcasts the verification link and notification id to
 * NotificationVerificationLinkReceiver, under the "notification_data" key.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.android.cloaked.R

fun NotificationCompat.Builder.addVerificationLinkAction(context: Context, link: String, notificationId: Int) {
    // The request code is the notification id, as in the copy action. Because the target receivers
    // differ, the copy and verify intents for one notification stay separate, and re-adding either
    // one only refreshes its own link or code.
    addAction(
        R.drawable.notification_icon_default,
        context.getString(R.string.app_notification_action_verify),
        PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context, NotificationVerificationLinkReceiver::class.java)
                .apply {
                    putExtras(
                        bundleOf(
                            "notification_data" to VerificationLinkReceiverParams(
                                link,
                                notificationId,
                            ),
                        ),
                    )
                },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )
}
