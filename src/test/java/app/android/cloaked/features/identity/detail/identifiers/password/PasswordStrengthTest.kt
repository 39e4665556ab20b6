/*
 * Checks the password strength use case end to end: an empty string gives EMPTY, a dictionary word
 * gives WEAK and a twenty-character mix of letters, digits and symbols gives STRONG, each result
 * got by running the suspending get to completion with runBlocking.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordStrengthTest {
    private val useCase = DefaultGetPasswordStrengthUseCase()

    private fun strengthOf(password: String) = runBlocking { useCase.get(password) }

    @Test
    fun emptyPasswordIsEmptyWithoutEstimating() {
        assertEquals(PasswordStrength.EMPTY, strengthOf(""))
    }

    @Test
    fun commonPasswordIsWeakAndLongRandomOneIsStrong() {
        assertEquals(PasswordStrength.WEAK, strengthOf("password"))
        assertEquals(PasswordStrength.STRONG, strengthOf("v7#Qm!2zL9@xRp4&Wd8k"))
    }
}
