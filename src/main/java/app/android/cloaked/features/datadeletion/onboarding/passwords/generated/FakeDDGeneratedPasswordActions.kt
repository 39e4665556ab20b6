/*
 * Supplies an implementation of the generated-password actions in which every handler returns
 * Unit, giving callers actions with no effect.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated

class FakeDDGeneratedPasswordActions : DDGeneratedPasswordActions {
    override fun onCopyPasswordClicked() = Unit
    override fun onDoMoreLaterClicked() = Unit
    override fun onBackClicked() = Unit
    override fun onContinueSetupClicked() = Unit
    override fun onOpenLinkClicked() = Unit
}
