/*
 * Stores one Long timestamp in the one-time SharedPreferences. The setter writes it. The observer
 * builds a flow that first emits the stored value, then registers a change listener made from this
 * producer scope and this store, and removes that listener when the flow closes.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.android.cloaked.di.qualifiers.OneTimePreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject

class DefaultRecoveryKeyPreferences @Inject constructor(
    @OneTimePreferences private val onetimePreference: SharedPreferences,
) : RecoveryKeyPreferences {

    override fun setRecoveryKeyBlockedTimeStamp(value: Long) {
        onetimePreference.edit {
            putLong(PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER, value)
        }
    }

    /**
     * Each collector runs this block separately, so each gets its own listener. A key that was
     * never written reads as 0L.
     */
    fun observeRecoveryKeyBlockedTimeStamp(): Flow<Long> = callbackFlow {
        val key = PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER

        fun readValue(): Long =
            onetimePreference.getLong(key, 0L)

        // The current value is sent before the listener is registered, so a collector gets a value
        // even if nothing changes.
        trySend(readValue())

        val listener = RecoveryPassphraseTimerPreferenceListener(this, this@DefaultRecoveryKeyPreferences)
        onetimePreference.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels; only then is the listener unregistered.
        awaitClose { onetimePreference.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    companion object {
        private const val PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER = "PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER"
    }
}
