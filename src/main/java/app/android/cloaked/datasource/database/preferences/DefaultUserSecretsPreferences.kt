/*
 * Keeps user secrets in an EncryptedSharedPreferences file named user_preferences. The file is
 * opened with a master key from MasterKeys on first access. The key name property reads and writes
 * through that file, and clear empties it.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultUserSecretsPreferences @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : UserSecretsPreferences {

    /**
     * Lazy, so key creation and file setup happen on first use rather than at injection. Entry
     * keys are encrypted with AES256-SIV and values with AES256-GCM.
     */
    private val encryptedSharedPreferences: SharedPreferences by lazy {
        val masterKey =
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            USER_SECRET_PREFS,
            masterKey,
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override var userKeyName: String?
        get() = encryptedSharedPreferences.getString(PREF_KEY_USER_KEY_NAME_1, null)
        set(value) {
            // In SharedPreferences, putString with null removes the entry, so assigning null makes
            // the getter return null again.
            encryptedSharedPreferences.edit {
                putString(PREF_KEY_USER_KEY_NAME_1, value)
            }
        }

    override fun clear() {
        // Removes every entry in the encrypted file, not only the key name.
        encryptedSharedPreferences.edit {
            clear()
        }
    }
}

private const val USER_SECRET_PREFS = "user_preferences"
private const val PREF_KEY_USER_KEY_NAME_1 = "user_key_name1"
