/*
 * Lazily computes modulus as 10 raised to otpLength.length, so a length of 6 gives 1000000.
 */
package otp

import kotlin.math.pow

abstract class OtpBase(otpLength: OtpLength, digest: Digest) {
    val modulus: Lazy<Int> = lazy {
        10.0.pow(otpLength.length).toInt()
    }
}
