/*
 * Does nothing for either action, so previews can render the intro content without analytics or
 * navigation.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity

class FakeDDonBoardingIdentityIntroScreenViewModel : DDonBoardingIdentityIntroScreenActions {
    override fun onGetStartedClicked() {
        // No-op
    }

    override fun onBackClicked() {
        // No-op
    }
}
