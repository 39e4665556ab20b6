/*
 * Exposes the email address the success screen shows.
 */
package app.android.cloaked.features.verification.success

interface VerificationSuccessScreenActions {
    val email: String

}
