/*
 * Watches a SharedPreferences file and, when the next-push-enable key changes, converts its stored
 * long into a UTC LocalDateTime and offers it to a coroutine ProducerScope channel. Every other
 * key is ignored.
 */
package app.android.cloaked.datasource.database.preferences;

import kotlinx.coroutines.channels.ProducerScope;

import android.content.SharedPreferences;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public final class AppStatePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProducerScope sink;
    public final DefaultAppStatePreferences appStatePreferences;
    private static final String OBSERVED_PREF_KEY = "PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION";

    public AppStatePreferenceListener(ProducerScope sink, DefaultAppStatePreferences appStatePreferences) {
        this.sink = sink;
        this.appStatePreferences = appStatePreferences;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is delivered when the preferences are cleared; it is dropped, so a clear
        // emits nothing.
        if (key == null) {
            return;
        }
        // If the key was removed, getLong falls back to 0 and the emitted time is
        // 1970-01-01T00:00. A stored 86400 gives 1970-01-02T00:00.
        if (key.equals(OBSERVED_PREF_KEY)) {
            // The preference holds epoch seconds, read as UTC.
            LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(sharedPreferences.getLong(OBSERVED_PREF_KEY,
                    0L)), ZoneOffset.UTC);
            // offer does not suspend the listener callback, and its result is not checked.
            this.sink.offer(localDateTime);
        }
    }
}
