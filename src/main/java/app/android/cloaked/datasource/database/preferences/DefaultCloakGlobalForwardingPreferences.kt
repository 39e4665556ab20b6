/*
 * Backs the forwarding prompt flags with an injected SharedPreferences. Each flag is a boolean
 * under a key kept private to this class, and both read as true until something stores false.
 * Writes go through core-ktx edit and apply asynchronously, so an immediate read in the same
 * process still sees the new value from the in-memory map.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

class DefaultCloakGlobalForwardingPreferences @Inject constructor(
    private val preferences: SharedPreferences
) : CloakGlobalForwardingPreferences {

    override fun shouldShowEmailForwardingPrompt(): Boolean {
        // Defaults to true, so the email prompt is shown until a caller explicitly turns it off.
        return preferences.getBoolean(PREF_KEY_SHOW_EMAIL_FORWARDING_PROMPT, true)
    }

    override fun setShowEmailForwardingPrompt(show: Boolean) {
        preferences.edit {
            putBoolean(PREF_KEY_SHOW_EMAIL_FORWARDING_PROMPT, show)
        }
    }

    override fun setShowPhoneForwardingPrompt(show: Boolean) {
        preferences.edit {
            putBoolean(PREF_KEY_SHOW_PHONE_FORWARDING_PROMPT, show)
        }
    }

    override fun shouldShowPhoneForwardingPrompt(): Boolean {
        // Defaults to true for the same reason as the email flag.
        return preferences.getBoolean(PREF_KEY_SHOW_PHONE_FORWARDING_PROMPT, true)
    }

    companion object {
        private const val PREF_KEY_SHOW_EMAIL_FORWARDING_PROMPT = "PREF_KEY_SHOW_EMAIL_FORWARDING_PROMPT"
        private const val PREF_KEY_SHOW_PHONE_FORWARDING_PROMPT = "PREF_KEY_SHOW_PHONE_FORWARDING_PROMPT"
    }
}
