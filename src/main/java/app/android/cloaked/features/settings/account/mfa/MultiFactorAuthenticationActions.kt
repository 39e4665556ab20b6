package app.android.cloaked.features.settings.account.mfa

import app.android.cloaked.domain.entities.MfaMethod

/**
 * Callbacks for user actions in MFA settings; each implementer decides their effect, and the fake
 * ignores all of them.
 */
interface MultiFactorAuthenticationActions {
    fun onEnableMfa()
    fun onSetUpMfa()
    fun onDevicesClicked()
    fun onDisableMfaClicked()
    fun onMethodSelected(method: MfaMethod)
    fun onBack()
}
