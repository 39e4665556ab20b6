package app.android.cloaked.applocking

/**
 * Outcome of checking a typed password against the one stored on the device.
 */
enum class VerifyPasswordResult {
    Success,
    WrongPassword,
    NoLocalPassword,
}
