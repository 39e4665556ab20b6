/*
 * Emits the get-started banner flag into a coroutine ProducerScope whenever
 * PREF_KEY_SHOW_GET_STARTED_BANNER changes. The flag is read straight from the SharedPreferences
 * that changed, and other keys are ignored.
 */
package app.android.cloaked.datasource.database.preferences;

import kotlinx.coroutines.channels.ProducerScope;

import android.content.SharedPreferences;

public final class GetStartedBannerPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProducerScope sink;
    public final DefaultOneTimeActionPreferences oneTimeActionPreferences;
    private static final String OBSERVED_PREF_KEY = "PREF_KEY_SHOW_GET_STARTED_BANNER";

    public GetStartedBannerPreferenceListener(ProducerScope sink, DefaultOneTimeActionPreferences oneTimeActionPreferences) {
        this.sink = sink;
        this.oneTimeActionPreferences = oneTimeActionPreferences;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key arrives when the preferences are cleared; it is dropped, so a clear emits
        // nothing.
        if (key == null) {
            return;
        }
        if (key.equals(OBSERVED_PREF_KEY)) {
            // The default is false, so removing the key emits false rather than nothing.
            Boolean showBanner = sharedPreferences.getBoolean(OBSERVED_PREF_KEY, false);
            this.sink.offer(showBanner);
        }
    }
}
