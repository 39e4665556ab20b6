/*
 * Encrypts and decrypts strings with one account key pair through Mando_mobile; encryption uses
 * only the public key.
 */
package app.android.cloaked.encryption.v2

import timber.log.Timber

import app.android.cloaked.encryption.Encryptor

import mando_mobile.Mando_mobile

class MandoEncryptor(val keyPair: EncryptionKeys) : Encryptor {
    override fun nonEmptyOrNull(value: String?): String? {
        return if (value.isNullOrEmpty()) null else Mando_mobile.encryptWithPublicKeyPair(value, keyPair.publicKey)
    }

    override fun decrypt(text: String, fallbackMessage: String?): String {
        return try {
            // A null result throws here and is caught below, so callers get the placeholder text
            // instead of an exception.
            Mando_mobile.decryptWithPrivateKeyPair(text, keyPair.publicKey, keyPair.privateKey)!!
        } catch (e: Throwable) {
            Timber.e(e, fallbackMessage ?: "Unable to decrypt using user key pairs")
            "UNABLE TO DECRYPT"
        }
    }
}
