/*
 * Actions of the identity generation screen, covering copying, closing and continuing.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

internal interface DDonBoardingIdentityGenerationActions {
    fun onCopyPhoneInfo()
    fun onClose()
    fun onCopyEmailInfo()
    fun onContinue()
}
