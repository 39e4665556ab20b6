/*
 * Builds a PopulatedIdentityDTOMapper from its real child mappers and share encryption, all over
 * one encryptor. It then maps a Gson-parsed identity that has a cloaked email and a stored
 * autofill entry. The tests vary only whether the email is enabled and when the autofill email was
 * updated. They check which email wins, where the TOTP secret is read from, and when the identity
 * counts as muted.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CustomEmail
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A server identity read into a Cloak, as the identities fetch stores it; no encryptor is set up, so
 * values pass through as they are.
 */
class PopulatedIdentityDTOMapperTest {
    /**
     * The encryptor gets a handler whose every call returns null and a scope whose Job is
     * cancelled before use.
     */
    private val encryptor = encryptorProvider(fake { _, _ -> null }, CoroutineScope(Job().apply { cancel() }))
    /**
     * Every part that needs the encryptor is handed this same instance.
     */
    private val mapper = PopulatedIdentityDTOMapper(
        encryptor, CloakedEmailDTOMapper(), CloakedPhoneDTOMapper(), StoredPasswordDTOMapper(encryptor),
        IdentityAutofillDTOMapper(encryptor), DefaultShareEncryption(DefaultGeneratePasswordUseCase(), encryptor),
    )

    /**
     * The cloaked email's own updated_at is fixed, so an autofillEmailUpdatedAt before or after it
     * decides which email is newer. The custom field's value is escaped JSON text inside the outer
     * string.
     */
    private fun identity(emailEnabled: Boolean, autofillEmailUpdatedAt: String) = Gson().fromJson(
        """{"id": 3, "nickname": "Shop", "app_ref": "", "website_url": "shop.example", "tags": [], "logo_url": "",
            "emoji": "", "created_at": "2024-01-01T00:00:00Z", "updated_at": "2024-01-01T00:00:00Z",
            "color": "#000000", "secondary_color": "#ffffff", "favorite": false, "replace_number": false, "protected": false,
            "email_contacts": [], "phone_contacts": [],
            "cloaked_email": {"id": 9, "url": "u", "email": "cloak@mail.example", "enabled": $emailEnabled, "updated_at": "2024-02-01T00:00:00Z"},
            "stored_autofill": {"url": "a", "created_at": "2024-01-01T00:00:00Z", "updated_at": "2024-01-01T00:00:00Z",
                "collection_name": "c", "username": "own@mail.example", "email": "own@mail.example", "encrypted": false,
                "email_updated_at": "$autofillEmailUpdatedAt",
                "custom_field": {"cf-1": "{\"l\": \"One-time password\", \"s\": false, \"t\": \"totp_secret\", \"v\": \"JBFHX9CSUMMI2IFV\"}"}}}""",
        PopulatedIdentityDTO::class.java,
    )

    @Test
    fun `the newer of the server and autofill email wins, and the TOTP secret comes from its custom field`() {
        // An autofill email older than the cloaked email leaves a CloakedEmail; a newer one turns
        // it into a CustomEmail with the autofill address.
        val serverNewer = mapper.toEntity(identity(emailEnabled = true, autofillEmailUpdatedAt = "2024-01-15T00:00:00Z"))
        val autofillNewer = mapper.toEntity(identity(emailEnabled = true, autofillEmailUpdatedAt = "2024-03-01T00:00:00Z"))

        assertEquals("cloak@mail.example", (serverNewer.email as CloakedEmail).emailAddress)
        assertEquals("own@mail.example", (autofillNewer.email as CustomEmail).emailAddress)
        // The secret's value comes from inside the custom field's JSON, and its id is that field's
        // key.
        assertEquals("JBFHX9CSUMMI2IFV", serverNewer.totpSecret?.secret?.value)
        assertEquals("cf-1", serverNewer.totpSecret?.id?.value)
    }

    @Test
    fun `an identity is muted only when every channel it has is disabled`() {
        // This identity has no phone, so disabling its email turns off every channel it has and
        // mutes it; enabling the email alone unmutes it.
        assertTrue(mapper.toEntity(identity(emailEnabled = false, autofillEmailUpdatedAt = "2024-01-15T00:00:00Z")).isMuted)
        assertFalse(mapper.toEntity(identity(emailEnabled = true, autofillEmailUpdatedAt = "2024-01-15T00:00:00Z")).isMuted)
    }
}
