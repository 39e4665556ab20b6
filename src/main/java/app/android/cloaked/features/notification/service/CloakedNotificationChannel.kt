package app.android.cloaked.features.notification.service

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The channels pushes are posted on: activity pushes (calls, emails, messages) and all other pushes.
 */
enum class CloakedNotificationChannel(val id: String, val channelName: String) {
    Activity("activity", "Activity"),
    Other("other", "Other");

    companion object {
        /** Registers every channel; a channel that exists already is left as it is. */
        fun createAll(context: Context) {
            NotificationManagerCompat.from(context).createNotificationChannelsCompat(
                entries.map {
                    NotificationChannelCompat.Builder(it.id, NotificationManagerCompat.IMPORTANCE_HIGH)
                        .setName(it.channelName)
                        .build()
                },
            )
        }
    }
}
