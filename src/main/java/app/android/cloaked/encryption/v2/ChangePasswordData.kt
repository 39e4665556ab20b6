package app.android.cloaked.encryption.v2

/**
 * Data required to change an account password.
 */
data class ChangePasswordData(
    val currentPasswordAuthKey: String,
    val newPasswordAuthKey: String,
    val newEncryptedPrivateKey: String,
)
