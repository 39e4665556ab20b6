/*
 * The three steps of a verification flow, in the order they occur.
 */
package app.android.cloaked.features.verification

/**
 * Step of a verification flow: entering the email or phone, entering the code sent to it, and the
 * summary once it is verified.
 */
enum class VerificationProcessFlowType {
    INPUT,
    OTP,
    SUMMARY,
}
