/*
 * Does nothing on either action, letting previews render the screen without navigation or
 * analytics.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox

class FakeDDonBoardingIdentityInboxScreenViewModel : DDonBoardingIdentityInboxScreenActions {
    override fun onBackClicked() = Unit
    override fun onContinueClicked() = Unit
}
