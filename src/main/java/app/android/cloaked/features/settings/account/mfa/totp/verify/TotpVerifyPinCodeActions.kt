/*
 * Declares the two user actions for entering a TOTP pin code and submitting it.
 */
package app.android.cloaked.features.settings.account.mfa.totp.verify

interface TotpVerifyPinCodeActions {
    fun verifyCode()

    fun onCodeChanged(currentCode: String)
}
