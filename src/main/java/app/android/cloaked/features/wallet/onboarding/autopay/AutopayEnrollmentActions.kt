/*
 * Declares the three user actions the autopay enrollment screen reports.
 */
package app.android.cloaked.features.wallet.onboarding.autopay

interface AutopayEnrollmentActions {
    fun onTermsAndConditionsClicked()

    fun onAutopayToggled(checked: Boolean)

    fun onNextClicked()
}
