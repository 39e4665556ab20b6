package app.android.cloaked.features.settings.account.mfa.totp.verify

import kotlinx.coroutines.flow.MutableStateFlow

class TotpVerifyPinCodeFakeViewModel : TotpVerifyPinCodeStates, TotpVerifyPinCodeActions {

    override val pinCode: MutableStateFlow<String> = MutableStateFlow("")
    override val hasError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Both codeComplete and loading start true, and nothing ever changes them.
     */
    override val codeComplete: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val loading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override fun verifyCode() {

    }

    override fun onCodeChanged(currentCode: String) {

    }
}
