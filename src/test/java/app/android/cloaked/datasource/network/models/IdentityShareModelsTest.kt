/*
 * Parses an IdentityShareDTO with Gson and converts it with toSharedData, using a ShareEncryption
 * built on one fixed key set. Its decrypt and encrypt hand their input back unchanged. The test
 * checks that the created, updated and expiry times each land in the matching field of the result,
 * and that the unlocked keys are carried through.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.ShareEncryptionKeys
import app.android.cloaked.encryption.v2.share.ShareEncryption
import com.google.gson.Gson
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class IdentityShareModelsTest {
    /**
     * The key set every unlock and generate call returns, so the last assertion can compare by
     * equality.
     */
    private val keys = ShareEncryptionKeys(privateKey = "private", publicKey = "public", salt = "salt", password = "password")

    /** Unlocks to fixed keys and "decrypts" the payload as it is. */
    private val shareEncryption = object : ShareEncryption {
        override suspend fun generateSharedKeys() = keys
        override fun encryptPrivateKey2(sharedKeys: ShareEncryptionKeys) = sharedKeys.privateKey
        override fun decryptData(encryptedData: String, sharedKeys: ShareEncryptionKeys) = encryptedData
        override fun encryptData(plainData: String, sharedKeys: ShareEncryptionKeys) = plainData
        override suspend fun generatePassword() = "password"
        override fun unlockSharedKeys(publicKey: String, encryptedPrivateKey: String, encryptedSharedPassword: String, sharedSalt: String) = keys
        override fun encryptPassword(plainPassword: String) = plainPassword
    }

    @Test
    fun `a shared identity keeps the link's creation, update and expiry times in their places`() {
        // data holds an empty JSON array as text, and the three timestamps are distinct so a swap
        // between fields would show.
        val share = Gson().fromJson(
            """{"data": "[]", "private_key": "p", "public_key": "k", "salt": "s", "recipient_shared_password": "w",
                "onetimeview": true, "has_full_permissions": false, "shared_url": "https://share.service.example/x",
                "created_at": "2024-01-01T10:00:00Z", "updated_at": "2024-01-02T10:00:00Z", "expires_at": "2024-01-08T10:00:00Z"}""",
            IdentityShareDTO::class.java,
        )

        val data = share.toSharedData(userId = 5, shareEncryption = shareEncryption)

        // Compared as Instants so only the moment counts, not which zone the converted value
        // carries.
        assertEquals(ZonedDateTime.parse("2024-01-01T10:00:00Z").toInstant(), data.createdAt.toInstant())
        assertEquals(ZonedDateTime.parse("2024-01-02T10:00:00Z").toInstant(), data.updatedAt.toInstant())
        assertEquals(ZonedDateTime.parse("2024-01-08T10:00:00Z").toInstant(), data.expiresAt.toInstant())
        assertEquals(keys, data.keys)
    }
}
