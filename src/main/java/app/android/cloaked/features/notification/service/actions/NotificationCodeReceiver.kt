/*
 * Copies the code carried in the intent's "notification_data" extra to the clipboard, then cancels
 * the notification whose id travels in the same extra. Both values arrive together as one
 * OtpCodeReceiverParams, so the sender must put that parcelable under exactly this key.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Receives a notification's "copy" action: puts the OTP code on the clipboard and dismisses that
 * notification.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationCodeReceiver : Hilt_NotificationCodeReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class injects in onReceive, so this call must stay first.
        super.onReceive(context, intent)
        // Without the extra, the receiver returns and leaves the clipboard and the notification
        // untouched.
        val params = intent.extras?.getParcelable<OtpCodeReceiverParams>("notification_data") ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("code", params.code))
        // Cancelling by the id from the params removes only that one notification.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(params.notificationId)
    }
}
