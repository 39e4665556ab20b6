/*
 * Enumerates the card sign-up form's pages, from basic info through address to agreements.
 */
package app.android.cloaked.features.wallet.kyc.signup

/**
 * The pages of the card sign-up form, in the order they are shown.
 */
enum class KYCSignUpPage {
    BasicInfo,
    Address,
    Agreements,
}
