package app.android.cloaked.domain.entities

/**
 * The key pair, salt and password a shared identity's payload is encrypted with.
 */
data class ShareEncryptionKeys(
    val privateKey: String,
    val publicKey: String,
    val salt: String,
    val password: String,
)
