/*
 * Holds a single composable lambda that renders SetupMultiFactorAuthenticationContent with all
 * four click handlers left as no-ops.
 */
package app.android.cloaked.features.settings.account.mfa.setup

import androidx.compose.runtime.Composable

object ComposableSingletons {

    val setupScreenLambda: @Composable () -> Unit = {
        SetupMultiFactorAuthenticationContent(
            onVerifyViaSmsClicked = {},
            onVerifyViaPhoneCallClicked = {},
            onVerifyViaEmailClicked = {},
            onVerifyViaTotpClicked = {}
        )
    }

}
