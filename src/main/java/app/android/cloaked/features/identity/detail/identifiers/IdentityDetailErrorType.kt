/*
 * Names which identifier removal, phone, email or password, an error came from.
 */
package app.android.cloaked.features.identity.detail.identifiers

/**
 * Which identifier removal failed on the identity detail screen.
 */
enum class IdentityDetailErrorType {
    RemovePhone,
    RemoveEmail,
    RemovePassword,
}
