/*
 * Reads and writes security settings in the injected SharedPreferences: the lock timer, the
 * biometrics flag and an optional timestamp for when the unlocked app was backgrounded. An absent
 * timestamp is represented by a missing key, not by a stored sentinel value.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

class DefaultSecuritySettingsPreferences @Inject constructor(
    private val preferences: SharedPreferences,
) : SecuritySettingsPreferences {

    /**
     * Reads 2 when the key was never written; this class has no setter for it.
     */
    override val lockAppTimerMinutes: Int
        get() = preferences.getInt(PREF_KEY_LOCK_APP_TIMER_MINUTES, 2)

    override val isBiometricsEnabled: Boolean
        get() = preferences.getBoolean(PREF_KEY_IS_BIOMETRICS_ENABLED, false)

    override fun setBiometricsEnabled(value: Boolean) {
        preferences.edit {
            putBoolean(PREF_KEY_IS_BIOMETRICS_ENABLED, value)
        }
    }

    override var backgroundUnlockTimestampPreference: Long?
        get() = when {
            // Checking contains first makes a missing key read as null, so any stored Long, even
            // -1, is returned as it is.
            preferences.contains(PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP) -> {
                preferences.getLong(PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP, -1L)
            }
            else -> null
        }
        set(value) {
            preferences.edit {
                when (value) {
                    // Assigning null deletes the key, so the getter returns null afterwards; any
                    // other value is stored as given.
                    null -> remove(PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP)
                    else -> putLong(PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP, value)
                }
            }
        }
}

private const val PREF_KEY_IS_BIOMETRICS_ENABLED = "PREF_KEY_IS_BIOMETRICS_ENABLED"
private const val PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP = "PREF_KEY_BACKGROUNDED_UNLOCKED_APP_TIMESTAMP"
private const val PREF_KEY_LOCK_APP_TIMER_MINUTES = "PREF_KEY_LOCK_APP_TIMER_MINUTES"
