/*
 * Maps each encryption state to its wire code. The codes skip 2, so use code rather than the
 * ordinal.
 */
package app.android.cloaked.features.login

/**
 * The account's encryption as the login message reports it, with its wire code.
 */
enum class EncryptionStatus(val code: Int) {
    NoEncryption(0),
    EncryptionV1(1),
    EncryptionV2(3),
}
