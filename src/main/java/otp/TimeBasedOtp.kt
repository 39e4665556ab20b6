/*
 * Keeps the start time, OTP length and digest, passes the last two to OtpBase, and holds a UTC
 * system clock.
 */
package otp

import java.time.Clock

class TimeBasedOtp(
    val startTime: Int,
    val otpLength: OtpLength,
    val digest: Digest
) : OtpBase(otpLength, digest) {
    val clock = Clock.systemUTC()
}
