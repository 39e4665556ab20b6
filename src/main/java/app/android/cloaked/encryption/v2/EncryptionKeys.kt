package app.android.cloaked.encryption.v2

/**
 * Encryption keys related to an account.
 *
 * Currently, this contains the following information:
 * 1. Account Salt for the account
 * 2. Private encryption key for an account.
 * 3. Public key for an account.
 */
data class EncryptionKeys(
    val accountSalt: String,
    val privateKey: String,
    val publicKey: String,
)
