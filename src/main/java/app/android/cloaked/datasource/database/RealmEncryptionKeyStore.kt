/*
 * Creates a random Realm encryption key and persists it in EncryptedSharedPreferences. The
 * preferences are protected by a master key from the Android keystore, with AES256-SIV encrypting
 * preference names and AES256-GCM encrypting values.
 */
package app.android.cloaked.datasource.database

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.security.SecureRandom
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class RealmEncryptionKeyStore @Inject constructor(@ApplicationContext private val appContext: Context) {

    /**
     * Lazy, so the master key and preference file are only created on the first key write, not at
     * injection.
     */
    private val encryptedSharedPreferences by lazy {
        val keySpec = MasterKeys.getOrCreate(
            MasterKeys.AES256_GCM_SPEC
        )

        EncryptedSharedPreferences.create(
            "realm_encryption_key",
            keySpec,
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Generates a random 64-byte key and stores it Base64-encoded in the encrypted preferences
    fun createAndStoreKey(): String {
        val keyBytes = ByteArray(64)
        SecureRandom().nextBytes(keyBytes)
        // Flag 2 is Base64.NO_WRAP, so the 64 bytes become one 88-character line with no breaks.
        val key = Base64.encodeToString(keyBytes, 2)
        // Each call overwrites any key already stored under this name; core-ktx edit applies
        // asynchronously, so the key is returned before the disk write is guaranteed.
        encryptedSharedPreferences.edit {
            putString("realm_encryption_key_name1", key)
        }
        return key
    }
}
