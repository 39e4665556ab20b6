/*
 * The channels a verification code can be sent through.
 */
package app.android.cloaked.features.verification

/**
 * How the code reaches the user: by email, or to a phone by call or text.
 */
enum class VerificationType {
    Email,
    Call,
    Text,
}
