/*
 * Opens the link carried in the intent's "notification_data" extra, then cancels the notification
 * whose id travels in the same extra. Both values arrive together as one
 * VerificationLinkReceiverParams, so the sender must put that parcelable under exactly this key.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import dagger.hilt.android.AndroidEntryPoint

/**
 * Receives a notification's "verify" action: opens the verification link and dismisses that
 * notification.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationVerificationLinkReceiver : Hilt_NotificationVerificationLinkReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class injects in onReceive, so this call must stay first.
        super.onReceive(context, intent)
        // Without the extra, the receiver returns and does nothing.
        val params = intent.extras?.getParcelable<VerificationLinkReceiverParams>("notification_data") ?: return
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required; without
        // it startActivity throws.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, params.verificationLink.toUri())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        // The notification is dismissed only after the link has been started.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(params.notificationId)
    }
}
