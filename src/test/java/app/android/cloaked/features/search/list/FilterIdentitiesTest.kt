/*
 * Tests the filterIdentities extension on a list of Cloak identities against the
 * IdentitySearchFilterBy choices. Four identities cover the combinations of email, password and
 * username, and each filter is checked by the exact sublist it keeps, in the original order.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CustomEmail
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterIdentitiesTest {
    /**
     * Every field except the id, email, password and username is fixed, so the filters can only
     * differ on those three.
     */
    private fun cloak(id: Long, email: String? = null, password: String? = null, username: String? = null) = Cloak(
        id = id,
        name = "identity $id",
        thumbnail = CloakThumbnail(),
        updatedAt = LocalDateTime.of(2024, 1, 1, 0, 0),
        createdAt = LocalDateTime.of(2024, 1, 1, 0, 0),
        primaryColor = "",
        secondaryColor = "",
        brandColor = "",
        phoneNumber = null,
        email = email?.let { CustomEmail(it, null) },
        password = password?.let { CloakPassword(it) },
        websiteUrl = null,
        username = username,
        emailContacts = emptyList(),
        phoneContacts = emptyList(),
        share = null,
    )

    /**
     * Has an email but no password, so it matches Email but not Login.
     */
    private val emailOnly = cloak(1, email = "a@example.com")
    /**
     * Has a password with neither username nor email, so Login drops it.
     */
    private val passwordOnly = cloak(2, password = "secret")
    private val loginWithUsername = cloak(3, password = "secret", username = "user")
    private val loginWithEmail = cloak(4, email = "b@example.com", password = "secret")
    private val identities = listOf(emailOnly, passwordOnly, loginWithUsername, loginWithEmail)

    @Test
    fun loginFilterKeepsOnlyPasswordsWithUsernameOrEmail() {
        // Login needs a password plus either a username or an email: passwordOnly fails, emailOnly
        // has no password, and the last two pass in list order.
        assertEquals(
            listOf(loginWithUsername, loginWithEmail),
            identities.filterIdentities(IdentitySearchFilterBy.Login),
        )
    }

    @Test
    fun emailFilterKeepsIdentitiesWithEmailAndAllKeepsEverything() {
        // Email keeps every identity with an email, with or without a password.
        assertEquals(listOf(emailOnly, loginWithEmail), identities.filterIdentities(IdentitySearchFilterBy.Email))
        // All returns the list unchanged, order included.
        assertEquals(identities, identities.filterIdentities(IdentitySearchFilterBy.All))
    }
}
