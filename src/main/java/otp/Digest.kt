/*
 * Offers three HMAC hash choices for computing OTP codes.
 */
package otp

/**
 * HMAC digest an OTP code is computed with.
 */
enum class Digest {
    SHA1,
    SHA256,
    SHA512,
}
