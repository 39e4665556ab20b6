/*
 * Reports whether the app may post notifications, asking the system each time instead of storing
 * anything.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultNotificationPreferences @Inject constructor(
    @ApplicationContext private val appContext: Context
) : NotificationPreferences {
    /**
     * This is recomputed on every read, so it reflects changes the user makes in system settings.
     */
    override val isNotificationEnabled: Boolean
        get() = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
}
