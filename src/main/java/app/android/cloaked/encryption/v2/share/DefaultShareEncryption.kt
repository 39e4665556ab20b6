/*
 * Creates and unlocks the key set used for sharing: an asymmetric key pair, a random password and
 * a salt. `generateSharedKeys` builds a fresh set, and `encryptPrivateKey2` wraps its private key
 * under a secret-box key derived from that password and salt. `unlockSharedKeys` reverses this. It
 * decrypts the stored password with the master encryptor, derives the same secret-box key, and
 * then decrypts the private key. `encryptData` needs only the public key, while `decryptData`
 * needs both halves of a set.
 */
package app.android.cloaked.encryption.v2.share

import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.ShareEncryptionKeys
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import javax.inject.Inject
import mando_mobile.Mando_mobile

class DefaultShareEncryption @Inject constructor(
    passwordUseCase: DefaultGeneratePasswordUseCase,
    masterEncryptor: EncryptorProvider,
) : ShareEncryption {

    /**
     * Stored as the interface types, so the rest of the class reaches these dependencies only
     * through GeneratePasswordUseCase and ProvideEncryptor members.
     */
    private val passwordUseCase: GeneratePasswordUseCase = passwordUseCase
    private val masterEncryptor: ProvideEncryptor = masterEncryptor

    override suspend fun generateSharedKeys(): ShareEncryptionKeys {
        // The key pair comes back as "publicKey|privateKey"
        val keys = Mando_mobile.generateAsymmetricKeys()!!
        // Splits at the first separator, so "A|B|C" gives public "A" and private "B|C". Without
        // any separator, both halves become the whole string.
        val publicKey = keys.substringBefore('|')
        val privateKey = keys.substringAfter('|', keys)

        val password = passwordUseCase.generateRandomPassword()

        return ShareEncryptionKeys(
            privateKey = privateKey,
            publicKey = publicKey,
            password = password,
            salt = Mando_mobile.generateUserSalt()
        )
    }

    /**
     * The password and salt used here must reach unlockSharedKeys unchanged. Otherwise it derives
     * a different secret-box key.
     */
    override fun encryptPrivateKey2(sharedKeys: ShareEncryptionKeys): String {
        val secretBoxKey = Mando_mobile.generatePasswordSecretBoxKey(
            sharedKeys.password,
            sharedKeys.salt
        )
        return Mando_mobile.encryptPrivateKey(
            secretBoxKey,
            sharedKeys.privateKey
        )
    }

    override fun decryptData(
        encryptedData: String,
        sharedKeys: ShareEncryptionKeys
    ): String {
        return Mando_mobile.decryptWithPrivateKeyPair(
            encryptedData,
            sharedKeys.publicKey,
            sharedKeys.privateKey,
        )
    }

    override fun encryptData(
        plainData: String,
        sharedKeys: ShareEncryptionKeys
    ): String {
        return Mando_mobile.encryptWithPublicKeyPair(
            plainData,
            sharedKeys.publicKey
        )
    }

    override suspend fun generatePassword() = passwordUseCase.generateRandomPassword()

    override fun unlockSharedKeys(
        publicKey: String,
        encryptedPrivateKey: String,
        encryptedSharedPassword: String,
        sharedSalt: String
    ): ShareEncryptionKeys {

        // The shared password is stored encrypted under the master encryptor, so it is recovered
        // before any key derivation.
        val decryptedPassword = masterEncryptor.get().decrypt(encryptedSharedPassword, null)

        val sharedSecretBoxKey = Mando_mobile.generatePasswordSecretBoxKey(
            decryptedPassword,
            sharedSalt
        )

        // If decryptPrivateKey returns null, the !! throws NullPointerException instead of
        // returning a partial key set.
        val decryptedPrivateKey = Mando_mobile.decryptPrivateKey(
            sharedSecretBoxKey,
            encryptedPrivateKey
        )!!

        return ShareEncryptionKeys(
            privateKey = decryptedPrivateKey,
            publicKey = publicKey,
            password = decryptedPassword,
            salt = sharedSalt
        )
    }

    override fun encryptPassword(plainPassword: String): String {
        // When nonEmptyOrNull yields null, the caller gets an empty string rather than null.
        return masterEncryptor.get().nonEmptyOrNull(plainPassword) ?: ""
    }
}
