/*
 * Checks that validatePhoneNumber turns typed text into E.164 numbers with a default region and
 * marks short or non-numeric input.
 */
package app.android.cloaked.common

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberHelpersTest {

    @Test
    fun typedNumbersAreValidatedToE164() {
        val valid = validatePhoneNumber("(650) 253-0000", "US")
        assertEquals(ValidatedPhoneNumber("+16502530000", NumberValidity.Valid, rawText = "(650) 253-0000"), valid)
        assertEquals(NumberValidity.InvalidNumber, validatePhoneNumber("123", "US").validity)
        val text = validatePhoneNumber("hello", "US")
        assertEquals(NumberValidity.NotANumber, text.validity)
        assertEquals("hello", text.number)
    }

    @Test
    fun aNationalNumbersLeadingZeroIsKeptInE164() {
        // An explicit +39 overrides the US region, and the leading 0 is kept.
        assertEquals("+390212345678", validatePhoneNumber("+39 02 1234 5678", "US").number)
    }
}
