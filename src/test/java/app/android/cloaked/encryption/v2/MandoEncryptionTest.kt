/*
 * Round-trip tests of the v2 encryption layer on the Mando_mobile library. Text sealed with one
 * user's keys opens only with those keys. A password change re-encrypts the private key under a
 * key derived from the new password. newKeys makes fresh key material on every call, and
 * MemoryKeysStorage keeps keys in a field, so nothing touches device storage.
 */
package app.android.cloaked.encryption.v2

import app.android.cloaked.encryption.decryptIfEncrypted
import kotlinx.coroutines.runBlocking
import mando_mobile.Mando_mobile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class MandoEncryptionTest {
    private fun newKeys(): EncryptionKeys {
        val pair = Mando_mobile.generateAsymmetricKeys()
        // Splits the key-pair string at its first '|'. The part after it becomes the second
        // EncryptionKeys argument and the part before it the third.
        return EncryptionKeys(Mando_mobile.generateUserSalt(), pair.substringAfter('|'), pair.substringBefore('|'))
    }

    /**
     * clear sets the field to null, and get then returns null, which is the state the failing test
     * starts in.
     */
    private class MemoryKeysStorage(var keys: EncryptionKeys?) : EncryptionKeysStorage {
        override suspend fun save(keys: EncryptionKeys) { this.keys = keys }
        override suspend fun clear() { keys = null }
        override suspend fun get(): EncryptionKeys? = keys
    }

    @Test
    fun whatTheUserKeysEncryptOnlyTheyDecrypt() {
        val encryptor = MandoEncryptor(newKeys())
        // The !! holds because the input is non-empty.
        val sealed = encryptor.nonEmptyOrNull("my secret note")!!
        assertNotEquals("my secret note", sealed)
        assertEquals("my secret note", encryptor.decrypt(sealed, null))
        // A value sealed but not flagged as encrypted is still opened.
        assertEquals("my secret note", encryptor.decryptIfEncrypted(false, sealed, null))

        val otherUser = MandoEncryptor(newKeys())
        // A wrong key gives the fixed text UNABLE TO DECRYPT instead of throwing.
        assertEquals("UNABLE TO DECRYPT", otherUser.decrypt(sealed, null))
        // Unflagged and unopenable: the value is kept as it is.
        assertEquals(sealed, otherUser.decryptIfEncrypted(false, sealed, null))
        // Empty text is not sealed at all; it gives null.
        assertNull(encryptor.nonEmptyOrNull(""))
    }

    @Test
    fun passwordChangeRewrapsThePrivateKeyForTheNewPasswordOnly() {
        val keys = newKeys()
        // The generator reads the keys from storage, so the call suspends.
        val data = runBlocking {
            MandoChangePasswordDataGenerator(MemoryKeysStorage(keys)).generatePasswordChangeData("old password", "new password")
        }

        val oldBoxKey = Mando_mobile.generatePasswordSecretBoxKey("old password", keys.accountSalt)
        val newBoxKey = Mando_mobile.generatePasswordSecretBoxKey("new password", keys.accountSalt)
        // The expected auth keys are recomputed from each password and the account salt, so the
        // data must carry one auth key for the current password and one for the new password.
        assertEquals(Mando_mobile.generatePasswordAuthKey(oldBoxKey, keys.accountSalt), data.currentPasswordAuthKey)
        assertEquals(Mando_mobile.generatePasswordAuthKey(newBoxKey, keys.accountSalt), data.newPasswordAuthKey)
        assertEquals(keys.privateKey, Mando_mobile.decryptPrivateKey(newBoxKey, data.newEncryptedPrivateKey))
        // The old password's box key no longer opens the re-wrapped private key.
        assertThrows(Exception::class.java) { Mando_mobile.decryptPrivateKey(oldBoxKey, data.newEncryptedPrivateKey) }
    }

    @Test
    fun passwordChangeWithoutStoredKeysFails() {
        // With nothing stored, the generator throws IllegalStateException instead of producing
        // data.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { MandoChangePasswordDataGenerator(MemoryKeysStorage(null)).generatePasswordChangeData("a", "b") }
        }
    }
}
