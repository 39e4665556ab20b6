/*
 * Supplies a fixed MFA screen state and no-op actions through the two interfaces a real
 * implementation would use. The state starts from EMPTY and overrides every field: MFA enabled,
 * two sample methods and four sample devices, three of them email copies given distinct ids.
 */
package app.android.cloaked.features.settings.account.mfa

import app.android.cloaked.domain.entities.MfaEmail
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaPhone
import app.android.cloaked.domain.entities.MfaSMSMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeMultiFactorAuthenticationViewModel : MultiFactorAuthenticationActions, MultiFactorAuthenticationStates {

    /**
     * The getter builds a new MutableStateFlow on every read, so each caller gets its own flow
     * holding the same value, and nothing ever emits to it.
     */
    override val uiState: StateFlow<MultiFactorAuthenticationUiState>
        get() = MutableStateFlow(
            MultiFactorAuthenticationUiState.EMPTY.copy(
                isMFAEnabled = true,
                methods = listOf(
                    MfaEmailMethod.sample,
                    MfaSMSMethod.sample
                ),
                devices = listOf(
                    MfaEmail.sample,
                    MfaEmail.sample.copy(id = "3334212"),
                    MfaEmail.sample.copy(id = "33312"),
                    MfaPhone.sample,
                )
            )
        )

    /**
     * Every action returns at once, so no input ever changes the state.
     */
    override fun onEnableMfa() = Unit
    override fun onSetUpMfa() = Unit
    override fun onDevicesClicked() = Unit
    override fun onDisableMfaClicked() = Unit
    override fun onMethodSelected(method: MfaMethod) = Unit
    override fun onBack() = Unit
}
