/*
 * Gives callers one place to hold, check, set up and clear encryption.
 */
package app.android.cloaked.encryption

import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.encryption.v2.EncryptionKeys
import app.android.cloaked.encryption.v2.MandoEncryptor

interface EncryptorHolder {
    val encryptor: MandoEncryptor?

    suspend fun isEncryptionAvailable(version: EncryptionVersion): Boolean

    suspend fun clearEncryptionKeys()

    suspend fun setUpV2Encryption(keys: EncryptionKeys)
}
