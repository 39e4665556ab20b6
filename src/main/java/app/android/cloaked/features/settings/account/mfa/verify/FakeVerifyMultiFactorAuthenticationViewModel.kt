package app.android.cloaked.features.settings.account.mfa.verify

import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaMethodType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeVerifyMultiFactorAuthenticationViewModel :
    VerifyMultiFactorAuthenticationActions,
    VerifyMultiFactorAuthenticationStates {

    override fun onMethodSelected(type: MfaMethodType) {}
    override fun onCreateDevice(contact: MfaContact) {}

    /**
     * Every read builds a new flow holding EMPTY, so the state never changes.
     */
    override val uiState: StateFlow<VerifyMultiFactorAuthenticationUiState>
        get() = MutableStateFlow(VerifyMultiFactorAuthenticationUiState.EMPTY)
}
