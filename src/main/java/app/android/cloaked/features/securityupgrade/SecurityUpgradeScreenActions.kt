/*
 * Declares the two callbacks that a security upgrade screen forwards user actions to.
 */
package app.android.cloaked.features.securityupgrade

interface SecurityUpgradeScreenActions {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
