/*
 * Pairs each supported OTP length with its digit count, six to eight.
 */
package otp

/**
 * Number of digits of an OTP code.
 */
enum class OtpLength(val length: Int) {
    SIX(6),
    SEVEN(7),
    EIGHT(8),
}
