/*
 * Callbacks the inbox onboarding screen invokes for its back and continue actions.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox

interface DDonBoardingIdentityInboxScreenActions {
    fun onBackClicked()

    fun onContinueClicked()
}
