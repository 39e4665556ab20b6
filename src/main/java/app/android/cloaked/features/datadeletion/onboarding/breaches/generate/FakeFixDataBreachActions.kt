/*
 * No-op actions that let the preview render the content without a view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate

class FakeFixDataBreachActions : FixDataBreachActions {
    override fun onCopyPassword() {}
    override fun onCopyEmail() {}
    override fun onFixOtherExposures() {}
    override fun onContinueSetup() {}
    override fun onOpenLink() {}
}
