package app.android.cloaked.datasource.database.preferences

/**
 * Exposes the notification preference flag.
 */
interface NotificationPreferences {
    /**
     * Check if notifications are enabled by the user.
     * @return Boolean indicating if notifications are enabled.
     */
    val isNotificationEnabled: Boolean
}
