package app.android.cloaked.encryption.v2

import javax.inject.Inject

import mando_mobile.Mando_mobile

/**
 * An implementation of [ChangePasswordDataGenerator] that uses [Mando_mobile] for password change data
 * generation, and [EncryptionKeysStorage] for the keys stored on the device.
 */
class MandoChangePasswordDataGenerator @Inject constructor(
    val encryptionKeysStorage: EncryptionKeysStorage
) : ChangePasswordDataGenerator {
    override suspend fun generatePasswordChangeData(
        currentPassword: String,
        newPassword: String,
    ): ChangePasswordData {
        // Without stored keys nothing can be derived, so this throws IllegalStateException instead
        // of returning partial data.
        val keys = encryptionKeysStorage.get() ?: error("No encryption keys saved on device when trying to generate change password data")
        
        // The current auth key comes from the current password and the stored account salt, in
        // this order of steps.
        val currentPasswordSecretBoxKey = Mando_mobile.generatePasswordSecretBoxKey(currentPassword, keys.accountSalt)
        val currentPasswordAuthKey = Mando_mobile.generatePasswordAuthKey(currentPasswordSecretBoxKey, keys.accountSalt)

        // The result is read as "authKey|encryptedPrivateKey", split at the first '|'.
        val newPasswordData = Mando_mobile.passwordChange(newPassword, keys.privateKey, keys.accountSalt)!!
        val newPasswordAuthKey = newPasswordData.substringBefore('|')
        // With no '|', both the new auth key and the encrypted key become the whole string.
        val newEncryptedPrivateKey = newPasswordData.substringAfter('|', newPasswordData)

        // Validate password change request again by decrypting keys again using the new key, ensuring it matches the original one
        val newPasswordSecretBoxKey = Mando_mobile.generatePasswordSecretBoxKey(newPassword, keys.accountSalt)
        val decryptedPrivateKey = Mando_mobile.decryptPrivateKey(newPasswordSecretBoxKey, newEncryptedPrivateKey)
        // Throws before returning, so data whose new key cannot recover the stored private key is
        // never handed to the caller.
        check(decryptedPrivateKey == keys.privateKey) { "Mismatch between new and old private key while changing password" }

        return ChangePasswordData(currentPasswordAuthKey!!, newPasswordAuthKey, newEncryptedPrivateKey)
    }
}
