/*
 * Contract for creating, wrapping, unlocking and using the key sets that back sharing. Callers
 * create keys with generateSharedKeys or rebuild them with unlockSharedKeys, then pass the
 * resulting ShareEncryptionKeys into the data methods.
 */
package app.android.cloaked.encryption.v2.share

import app.android.cloaked.domain.entities.ShareEncryptionKeys

interface ShareEncryption {
    suspend fun generateSharedKeys(): ShareEncryptionKeys
    fun encryptPrivateKey2(sharedKeys: ShareEncryptionKeys): String
    fun decryptData(encryptedData: String, sharedKeys: ShareEncryptionKeys): String
    fun encryptData(plainData: String, sharedKeys: ShareEncryptionKeys): String
    suspend fun generatePassword(): String
    fun unlockSharedKeys(
        publicKey: String,
        encryptedPrivateKey: String,
        encryptedSharedPassword: String,
        sharedSalt: String
    ): ShareEncryptionKeys

    fun encryptPassword(plainPassword: String): String
}
