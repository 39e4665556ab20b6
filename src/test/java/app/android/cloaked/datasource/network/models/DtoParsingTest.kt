/*
 * Parses raw endpoint JSON with a plain Gson instance into a paged cloaked phone list, MFA methods
 * and an access token. It checks field renames, timestamp parsing, paging and defaults.
 * PageResponse is read through a TypeToken so its generic result type survives erasure.
 * hasNextPage is checked against both a real and a blank next link.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.base.PageResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Response shapes the endpoints return, read by Gson through the DTOs' own annotations.
 */
class DtoParsingTest {
    private val gson = Gson()

    @Test
    fun `a paged cloaked phone response maps wire names and timestamps onto the DTO`() {
        val json = """
            {"count": 2, "next": "https://api.service.example/api/v1/cloaked/number/?offset=1", "previous": null,
             "results": [{"id": 7, "url": "https://api.service.example/number/7/", "phone_number": "+15550100",
                          "enabled": true, "locked": false, "locks_at": null,
                          "expiration": "2024-05-01T12:00:00+02:00", "updated_at": "2024-04-01T00:00:00Z"}]}
        """.trimIndent()

        // The anonymous TypeToken subclass captures PageResponse<CloakedPhoneDTO>; without it Gson
        // would have no element type for results.
        val page: PageResponse<CloakedPhoneDTO> = gson.fromJson(json, object : TypeToken<PageResponse<CloakedPhoneDTO>>() {}.type)

        val phone = page.results!!.single()
        assertEquals(7L, phone.id)
        assertEquals("+15550100", phone.number)
        assertTrue(phone.enabled)
        assertNull(phone.locksAt)
        // ZonedDateTime equality also compares offset and zone, so the expiry must keep its +02:00
        // rather than be shifted to UTC.
        assertEquals(ZonedDateTime.parse("2024-05-01T12:00:00+02:00"), phone.expiry)
        assertTrue(page.hasNextPage())
    }

    @Test
    fun `a blank next link ends paging`() {
        // A next that holds only a space counts as no next page, and a null results list parses
        // without error.
        val page: PageResponse<CloakedPhoneDTO> = gson.fromJson(
            """{"count": 3, "next": " ", "previous": "https://api.service.example/?offset=0", "results": null}""",
            object : TypeToken<PageResponse<CloakedPhoneDTO>>() {}.type,
        )

        assertFalse(page.hasNextPage())
    }

    @Test
    fun `MFA methods are read under either of the names the endpoints use`() {
        // The list body uses method_id and method, the create body uses uuid and method_name, and
        // both land on the same fields.
        val fromList = gson.fromJson("""{"method_id": "m-1", "method": "sms", "personal_phone_id": 4, "name": "Phone"}""", MfaDTO::class.java)
        val fromCreate = gson.fromJson("""{"uuid": "m-2", "method_name": "totp", "totp": {"id": "t", "uri": "otpauth://x", "png": "aW1n"}, "method_verified": true}""", MfaDTO::class.java)

        assertEquals("m-1", fromList.id)
        assertEquals("sms", fromList.method)
        assertEquals(4, fromList.phoneID)
        assertEquals("m-2", fromCreate.id)
        assertEquals("totp", fromCreate.method)
        assertTrue(fromCreate.methodVerified)
        assertEquals("otpauth://x", fromCreate.totp?.url)
    }

    @Test
    fun `a token response without a refresh token leaves it empty rather than null`() {
        // Code reading refreshToken gets a non-null string even when the server omits the key.
        val token = gson.fromJson("""{"access_token": "abc", "token_type": "Bearer"}""", AccessTokenDTO::class.java)

        assertEquals("abc", token.accessToken)
        assertEquals("", token.refreshToken)
    }
}
