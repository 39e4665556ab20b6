/*
 * Declares the button handlers of the generated-password onboarding screen.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated

interface DDGeneratedPasswordActions {
    fun onCopyPasswordClicked()
    fun onDoMoreLaterClicked()
    fun onBackClicked()
    fun onContinueSetupClicked()
    fun onOpenLinkClicked()
}
