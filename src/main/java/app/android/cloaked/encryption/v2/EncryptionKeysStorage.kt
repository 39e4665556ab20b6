package app.android.cloaked.encryption.v2

/**
 * Storage for the account's private and public keys.
 */
interface EncryptionKeysStorage {
    /**
     * Save the [keys] securely.
     */
    suspend fun save(keys: EncryptionKeys)

    /**
     * Clear the stored keys.
     */
    suspend fun clear()

    /**
     * Retrieve the last set of keys given to [save].
     */
    suspend fun get(): EncryptionKeys?
}
