/*
 * User actions of the identity usage screen, implemented by the real and fake ViewModels.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage

internal interface DDonBoardingIdentityUsageScreenActions {
    fun onContinueSetup()
    fun onDoItLater()
    fun onClose()
}
