/*
 * A no-op implementation of the usage screen actions: every callback returns Unit without
 * navigating or tracking anything.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage

internal class FakeDDOnboardingIdentityUsageScreenViewModel :
    DDonBoardingIdentityUsageScreenActions {
    override fun onContinueSetup() = Unit
    override fun onDoItLater() = Unit
    override fun onClose() = Unit
}
