package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject

private const val PREF_IS_CONTACT_SYNCING_ENABLED = "PREF_IS_CONTACT_SYNCING_ENABLED"
private const val PREF_CONTACT_SYNC_SCHEMA_VERSION = "PREF_CONTACT_SYNC_SCHEMA_VERSION"
/**
 * clearContactsSettings writes this value. getContactsVersion returns 0 until that has run at
 * least once.
 */
private const val CONTACT_SYNC_SCHEMA_VERSION = 1

class DefaultContactsSettingsPreferences @Inject constructor(
    private val preferences: SharedPreferences
) : ContactsSettingsPreferences {

    /**
     * Is contact syncing currently enabled?
     */
    override val isSyncEnabled: Boolean
        get() = preferences.getBoolean(PREF_IS_CONTACT_SYNCING_ENABLED, false)

    /**
     * Stores the current contact sync schema version
     */
    override fun clearContactsSettings() {
        // Only the schema version is written here. The syncing flag keeps its stored value.
        preferences.edit {
            putInt(PREF_CONTACT_SYNC_SCHEMA_VERSION, CONTACT_SYNC_SCHEMA_VERSION)
        }
    }

    /**
     * Sets whether contact syncing is enabled in [enabled]
     */
    override fun setSyncEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(PREF_IS_CONTACT_SYNCING_ENABLED, enabled)
        }
    }

    /**
     * Get the stored contact sync schema version
     */
    override fun getContactsVersion() = preferences.getInt(PREF_CONTACT_SYNC_SCHEMA_VERSION, 0)

    /**
     * Observe changes in the value of [isSyncEnabled] and emit them
     */
    fun observeIsContactSyncingEnabled(): Flow<Boolean> {
        // The current value is sent first, then the listener forwards later changes. awaitClose
        // keeps the flow open until the collector cancels.
        return callbackFlow {
            // emit the first value on first call
            trySend(isSyncEnabled)

            // create the listener
            val listener = ContactsSettingsPreferenceListener(this, this@DefaultContactsSettingsPreferences)

            // register the listener
            preferences.registerOnSharedPreferenceChangeListener(listener)

            // unregister when done
            awaitClose {
                // Unregistering on close stops the preferences from holding the listener after
                // collection ends.
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
