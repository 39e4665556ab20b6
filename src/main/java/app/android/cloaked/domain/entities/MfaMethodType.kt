package app.android.cloaked.domain.entities

/**
 * How a second factor reaches the user.
 */
enum class MfaMethodType {
    SMS,
    CALL,
    EMAIL,
    TOTP,
}
