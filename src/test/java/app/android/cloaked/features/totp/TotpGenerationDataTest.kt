/*
 * Checks TotpGenerationData.generateCode against an in-test HOTP computation fed the time-step
 * counter, Unix seconds divided by 30. codeNow retries until one generation starts and ends within
 * the same step, so the counter the oracle is given matches the one the code used. The cases are
 * SHA1 with six digits, SHA256 with eight, and "sha256" with twelve digits, which is expected to
 * give the SHA1 six-digit code.
 */
package app.android.cloaked.features.totp

import org.apache.commons.codec.binary.Base32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.time.Duration.Companion.seconds

class TotpGenerationDataTest {
    // RFC 6238's SHA1 seed "12345678901234567890", Base32-encoded
    private val secret = Base32().encodeToString("12345678901234567890".toByteArray())

    /** RFC 4226 HOTP, the oracle; checked against the RFC's own vector below. */
    private fun hotp(counter: Long, digits: Int, algorithm: String = "HmacSHA1"): String {
        // The HMAC key is the Base32-decoded secret, under the JCA name given (HmacSHA1 or
        // HmacSHA256).
        val mac = Mac.getInstance(algorithm).apply { init(SecretKeySpec(Base32().decode(secret), algorithm)) }
        // The counter goes in as 8 big-endian bytes, ByteBuffer's default order.
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array())
        // Low 4 bits of the last hash byte pick an offset from 0 to 15; for SHA1's 20-byte hash,
        // offset plus 4 stays within bounds.
        val offset = hash.last().toInt() and 0xf
        // Masking off the sign bit keeps a 31-bit non-negative value.
        val binary = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        // For 6 digits the value is taken modulo 1_000_000 and left-padded with zeros, so 4321
        // prints as "004321".
        return "%0${digits}d".format(binary % Math.pow(10.0, digits.toDouble()).toInt())
    }

    /** Generates within one period, so the counter the code used is known. */
    private fun codeNow(data: TotpGenerationData, expected: (Long) -> String) {
        while (true) {
            val counter = System.currentTimeMillis() / 1000 / 30
            val code = data.generateCode()
            // If the step changed during generateCode, the loop tries again, so the asserted code
            // and counter always come from one period.
            if (System.currentTimeMillis() / 1000 / 30 == counter) {
                assertEquals(expected(counter), code)
                return
            }
        }
    }

    @Test
    fun generatesTheTimeBasedCodeOfTheCurrentPeriod() {
        assertEquals("287082", hotp(1, 6))
        codeNow(TotpGenerationData(secret, 30.seconds, "SHA1", 6)) { hotp(it, 6) }
    }

    @Test
    fun takesSevenToTenDigitsAndTheNamedAlgorithmElseTheDefaults() {
        codeNow(TotpGenerationData(secret, 30.seconds, "SHA256", 8)) { hotp(it, 8, "HmacSHA256") }
        codeNow(TotpGenerationData(secret, 30.seconds, "sha256", 12)) { hotp(it, 6) }
        // Shows the algorithm really changes the output, so the SHA256 case cannot pass just by
        // matching SHA1.
        assertNotEquals(hotp(7, 8, "HmacSHA256"), hotp(7, 8))
    }
}
