/*
 * Computes a time-based one-time code from a Base32 secret. The current period index is
 * HMAC-signed with the chosen hash, and four hash bytes picked by the last nibble become a
 * positive integer. Its low decimal digits, zero-padded, are the code. Unknown algorithms fall
 * back to SHA1 and unsupported lengths to six digits.
 */
package app.android.cloaked.features.totp

import org.apache.commons.codec.binary.Base32
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.DurationUnit

data class TotpGenerationData(
    val secret: String,
    val periodBetweenCodes: Duration,
    val hmacAlgorithm: String, // SHA1, SHA256, SHA512
    val otpLength: Int,
) {

    fun generateCode(): String {
        val base32: Base32 = Base32()
        val base32Secret: ByteArray = base32.decode(secret)

        // The counter reads the system clock directly: at 1000000000 s with a 30 s period it is
        // 33333333, the same for every call in that period.
        val periodLengthInSeconds = periodBetweenCodes.toLong(DurationUnit.SECONDS).toInt()

        // How many codes have been generated since epoch
        val timeCounter: Long = System.currentTimeMillis() / 1000 / periodLengthInSeconds

        // only 7 to 10 digits are taken as given, anything else falls back to 6
        val codeDigits =
            when (otpLength) {
                7, 8, 9, 10 -> otpLength
                else -> 6
            }

        val algorithmName =
            when (hmacAlgorithm) {
                "SHA256" -> "HmacSHA256"
                "SHA512" -> "HmacSHA512"
                else -> "HmacSHA1"
            }

        // Failures to build the Mac, such as a rejected key, surface as IllegalArgumentException.
        val mac =
            try {
                Mac.getInstance(algorithmName).apply {
                    init(SecretKeySpec(base32Secret, algorithmName))
                }
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            } catch (e: InvalidKeyException) {
                throw IllegalArgumentException(e)
            }
        // The counter is written as 8 big-endian bytes, the ByteBuffer default.
        val hash: ByteArray = mac.doFinal(ByteBuffer.allocate(8).putLong(0, timeCounter).array())

        // The low four bits give an offset of 0 to 15, so offset + 4 stays inside even the 20-byte
        // SHA1 hash.
        val offset: Int = hash[hash.size - 1].toInt() and 0xf // offset in the hash
        val truncatedHash: ByteArray = hash.copyOfRange(offset, offset + 4)
        truncatedHash[0] = (truncatedHash[0].toInt() and 0x7f).toByte() // drop the sign bit
        val binary: Int = ByteBuffer.wrap(truncatedHash).int
        // Masking the top bit keeps binary non-negative; 1234567890 with 6 digits gives 567890,
        // and 4321 is padded to "004321" below.
        val otp: Int = binary % (10.0.pow(codeDigits).toInt()) // 10^codeDigits digits code

        return "%0${codeDigits}d".format(otp)
    }

    override fun toString(): String {
        return "TotpGenerationData(secret=$secret, periodBetweenCodes=$periodBetweenCodes, hmacAlgorithm=$hmacAlgorithm, otpLength=$otpLength)"
    }
}
