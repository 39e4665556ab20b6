/*
 * Attaches a copy button that broadcasts the OTP code and notification id to
 * NotificationCodeReceiver, under the "notification_data" key.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.android.cloaked.R

fun NotificationCompat.Builder.addCodeAction(context: Context, otpCode: String, notificationId: Int) {
    // The request code is the notification id, so adding the action again for the same
    // notification replaces the earlier code through FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE keeps the
    // holder of the intent from changing its extras.
    addAction(
        R.drawable.notification_icon_default,
        context.getString(R.string.app_notification_action_copy),
        PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context, NotificationCodeReceiver::class.java)
                .apply {
                    putExtras(
                        bundleOf(
                            "notification_data" to OtpCodeReceiverParams(
                                otpCode,
                                notificationId,
                            ),
                        ),
                    )
                },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )
}
