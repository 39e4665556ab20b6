/*
 * Attaches a mute button to a notification. Tapping it starts IdentityMuteService with the
 * identity and notification ids, under the "notification_data" key the service reads.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.android.cloaked.R

fun NotificationCompat.Builder.addMuteAction(context: Context, identityId: Long, notificationId: Int) {
    // The request code is the current time truncated to Int, and the result can be negative. This
    // gives each action its own PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite the
    // extras of another notification's mute action.
    addAction(
        R.drawable.notification_icon_default,
        context.getString(R.string.app_notification_action_mute),
        PendingIntent.getService(
            context,
            System.currentTimeMillis().toInt(),
            Intent(context, IdentityMuteService::class.java)
                .apply {
                    putExtras(
                        bundleOf(
                            "notification_data" to IdentityMuteNotificationParams(
                                identityId,
                                notificationId,
                            ),
                        ),
                    )
                },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )
}
