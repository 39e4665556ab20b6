/*
 * Emits the recovery-passphrase blocked timer into a coroutine ProducerScope whenever
 * PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER changes. The long is read from the changed
 * SharedPreferences, and other keys are ignored.
 */
package app.android.cloaked.datasource.database.preferences;

import kotlinx.coroutines.channels.ProducerScope;

import android.content.SharedPreferences;

public final class RecoveryPassphraseTimerPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProducerScope sink;
    public final DefaultRecoveryKeyPreferences recoveryKeyPreferences;
    private static final String OBSERVED_PREF_KEY = "PREF_KEY_RECOVERY_PASSPHRASE_BLOCKED_TIMER";

    public RecoveryPassphraseTimerPreferenceListener(ProducerScope sink, DefaultRecoveryKeyPreferences recoveryKeyPreferences) {
        this.sink = sink;
        this.recoveryKeyPreferences = recoveryKeyPreferences;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key arrives when the preferences are cleared; it is dropped, so a clear emits
        // nothing.
        if (key == null) {
            return;
        }
        if (key.equals(OBSERVED_PREF_KEY)) {
            // The default is 0, so removing the key emits 0L; the value is boxed before being
            // offered.
            Long blockedTimer = sharedPreferences.getLong(OBSERVED_PREF_KEY, 0L);
            this.sink.offer(blockedTimer);
        }
    }
}
