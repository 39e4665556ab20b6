/*
 * Backs debug settings with two SharedPreferences stores: one flag lives in the default store,
 * while the logging flag, the feature-override flag and the environment config live in the store
 * qualified as pre-login. Each property reads or writes its key on every access, with nothing
 * cached. The environment config is kept as a JSON string and converted with Gson both ways.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.android.cloaked.datasource.network.models.EnvironmentConfig
import app.android.cloaked.di.qualifiers.PreLoginPreferences
import com.google.gson.Gson
import javax.inject.Inject
import timber.log.Timber

class DefaultDebugMenuPreferences @Inject constructor(
    private val preferences: SharedPreferences,
    @PreLoginPreferences
    private val preLoginPreferences: SharedPreferences
) : DebugMenuPreferences {
    /**
     * This is the only property kept in the default store rather than the pre-login store.
     */
    override var isDebugMenuVisible: Boolean
        get() = preferences.getBoolean(PREF_KEY_USE_SHORT_FILE_CACHE_EXPIRATION_TIME, false)
        set(value) = preferences.edit {
            putBoolean(PREF_KEY_USE_SHORT_FILE_CACHE_EXPIRATION_TIME, value)
        }

    override var isLoggingEnabled: Boolean
        get() = preLoginPreferences.getBoolean(PREF_KEY_ENABLE_APPSPECTOR, false)
        set(value) =
            preLoginPreferences.edit {
                putBoolean(PREF_KEY_ENABLE_APPSPECTOR, value)
            }

    override var isFeatureOverrideEnabled: Boolean
        get() = preLoginPreferences.getBoolean(PREF_KEY_READ_NETWORK_CONFIG_FROM_EXTERNAL_FILE, false)
        set(value) = preLoginPreferences.edit {
            putBoolean(PREF_KEY_READ_NETWORK_CONFIG_FROM_EXTERNAL_FILE, value)
        }

    override var environmentConfig: EnvironmentConfig?
        get() {
            // A missing key reads as the empty string, the same value the setter writes for null,
            // so cleared and never-set configs take one path.
            val json = preLoginPreferences.getString(PREF_KEY_EXTERNAL_FILE_CONFIG, "")
            // Malformed JSON makes Gson throw; the catch logs it and returns null instead of
            // passing the error to the caller.
            return try {
                Gson().fromJson(json, EnvironmentConfig::class.java)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                null
            }
        }
        set(value) = preLoginPreferences.edit {
            // Null is stored as the empty string rather than removing the key.
            putString(PREF_KEY_EXTERNAL_FILE_CONFIG, value?.let { Gson().toJson(value) } ?: "")
        }

    companion object {
        private const val PREF_KEY_READ_NETWORK_CONFIG_FROM_EXTERNAL_FILE = "PREF_KEY_READ_NETWORK_CONFIG_FROM_EXTERNAL_FILE"
        private const val PREF_KEY_USE_SHORT_FILE_CACHE_EXPIRATION_TIME = "PREF_KEY_USE_SHORT_FILE_CACHE_EXPIRATION_TIME"
        private const val PREF_KEY_ENABLE_APPSPECTOR = "PREF_KEY_ENABLE_APPSPECTOR"
        private const val PREF_KEY_EXTERNAL_FILE_CONFIG = "PREF_KEY_EXTERNAL_FILE_CONFIG"
    }
}
