package app.android.cloaked.datasource.database.preferences

/**
 * Exposes the app's security preferences.
 */
interface SecuritySettingsPreferences {
    /**
     * Minutes the app may stay in the background before it locks.
     */
    val lockAppTimerMinutes: Int
    val isBiometricsEnabled: Boolean

    /**
     * Timestamp at which the unlocked app was backgrounded, or null if none is stored.
     */
    var backgroundUnlockTimestampPreference: Long?
    fun setBiometricsEnabled(value: Boolean)
}
