/*
 * Reasons the add-TOTP screen rejects typed or scanned input.
 */
package app.android.cloaked.features.totp.add

/**
 * Why the add-TOTP input is rejected: typed input that is no secret or URL, a failed scan, or a
 * scanned code that is no otpauth:// URL.
 */
enum class AddTotpInputErrorType {
    InputInvalid,
    QrScanFailed,
    QrScanInvalidUrl,
}
