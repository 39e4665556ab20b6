/*
 * Contract for the intro screen's two user actions, shared by the real and fake implementations.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity

interface DDonBoardingIdentityIntroScreenActions {
    fun onGetStartedClicked()

    fun onBackClicked()

}
