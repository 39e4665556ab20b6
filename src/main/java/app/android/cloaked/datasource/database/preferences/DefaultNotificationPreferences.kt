package app.android.cloaked.datasource.database.preferences

import android.content.Context
import notifications.DeferredNotificationCheck

class DefaultNotificationPreferences(
    private val appContext: Context
) : NotificationPreferences {
    /**
     * A new DeferredNotificationCheck is built on every read, so nothing is cached here.
     */
    override val isNotificationEnabled: Boolean
        get() = DeferredNotificationCheck(appContext).isEnabled()
}
