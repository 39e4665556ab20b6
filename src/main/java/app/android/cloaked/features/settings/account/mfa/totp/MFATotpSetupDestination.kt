/*
 * Registers the TOTP setup screen as an argument-free navigation destination on a fixed route,
 * shown with a slide-in-out transition.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object MFATotpSetupDestination : NoArgumentsDestination("settings/account/mfa/totpsetup") {
    override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
}
