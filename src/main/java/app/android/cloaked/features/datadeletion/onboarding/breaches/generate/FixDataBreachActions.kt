/*
 * Callbacks raised by the fix-breach screen's buttons and links.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate

interface FixDataBreachActions {
    fun onCopyPassword()
    fun onCopyEmail()
    fun onFixOtherExposures()
    fun onContinueSetup()
    fun onOpenLink()
}
