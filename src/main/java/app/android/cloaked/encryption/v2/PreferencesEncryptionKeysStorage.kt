/*
 * Persists EncryptionKeys as three strings in one encrypted preferences file that is opened on
 * first use. save writes all three in one edit, clear wipes the file, and get rebuilds the keys
 * only when every value is present.
 */
package app.android.cloaked.encryption.v2

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import android.content.Context
import android.content.SharedPreferences

import timber.log.Timber

/**
 * An [EncryptionKeysStorage] for [appContext] that uses encrypted preferences for storage.
 *
 * Accessing the data is done using a master key that is created if it does not exist yet.
 *
 * A [SecurityException] while reading is handled as if no keys were stored.
 */
class PreferencesEncryptionKeysStorage @Inject constructor(@ApplicationContext private val appContext: Context) : EncryptionKeysStorage {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls create the master key and
     * file once; nothing is touched until save, clear or get runs.
     */
    private val encryptedSharedPreferences: Lazy<SharedPreferences> = lazy {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            PREFERENCES_NAME,
            masterKey,
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
    
    override suspend fun save(keys: EncryptionKeys) {
        // The edit extension applies by default, so the three values change together in memory but
        // may reach disk after save returns.
        encryptedSharedPreferences.value.edit {
            putString(PREFERENCES_ACCOUNT_SALT_KEY, keys.accountSalt)
            putString(PREFERENCES_PRIVATE_KEY, keys.privateKey)
            putString(PREFERENCES_PUBLIC_KEY, keys.publicKey)
        }
    }

    override suspend fun clear() {
        encryptedSharedPreferences.value.edit { clear() }
    }

    override suspend fun get(): EncryptionKeys? {
        return try {
            // Each missing value returns null from get at once, so a partial set of keys is never
            // built.
            EncryptionKeys(
                accountSalt = encryptedSharedPreferences.value.getString(PREFERENCES_ACCOUNT_SALT_KEY, null) ?: return null,
                privateKey = encryptedSharedPreferences.value.getString(PREFERENCES_PRIVATE_KEY, null) ?: return null,
                publicKey = encryptedSharedPreferences.value.getString(PREFERENCES_PUBLIC_KEY, null) ?: return null,
            )
        } catch (e: SecurityException) {
            Timber.e(e, "Failed to read encryption keys from EncryptedSharedPreferences")
            null
        }
    }
}
