/*
 * Forwards contact-sync setting changes into a coroutine ProducerScope. When
 * PREF_IS_CONTACT_SYNCING_ENABLED changes, it asks DefaultContactsSettingsPreferences for the
 * current flag and offers that Boolean. All other keys are ignored.
 */
package app.android.cloaked.datasource.database.preferences;

import kotlinx.coroutines.channels.ProducerScope;

import android.content.SharedPreferences;

public final class ContactsSettingsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProducerScope sink;
    public final DefaultContactsSettingsPreferences contactsSettingsPreferences;
    private static final String OBSERVED_PREF_KEY = "PREF_IS_CONTACT_SYNCING_ENABLED";

    public ContactsSettingsPreferenceListener(ProducerScope sink, DefaultContactsSettingsPreferences contactsSettingsPreferences) {
        this.sink = sink;
        this.contactsSettingsPreferences = contactsSettingsPreferences;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences managedPreferences, String key) {
        // A null key arrives when the preferences are cleared; it is dropped without emitting
        // anything.
        if (key == null) {
            return;
        }
        if (key.equals(OBSERVED_PREF_KEY)) {
            // The emitted value comes from isSyncEnabled(), not from a direct read of the
            // SharedPreferences argument.
            Boolean syncEnabled = this.contactsSettingsPreferences.isSyncEnabled();
            this.sink.offer(syncEnabled);
        }
    }
}
