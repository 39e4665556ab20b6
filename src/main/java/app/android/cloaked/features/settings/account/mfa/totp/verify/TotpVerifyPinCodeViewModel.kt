/*
 * Holds the TOTP pin typed by the user, submits it to the MFA repository and reports the outcome.
 * Views read the four state flows and call the two actions. Errors, success and messages arrive
 * through one-off event flows.
 */
package app.android.cloaked.features.settings.account.mfa.totp.verify

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TotpVerifyPinCodeViewModel @Inject constructor(
    private val mfaDataRepository: MfaDataRepository
) : ViewModel(), TotpVerifyPinCodeActions, TotpVerifyPinCodeStates {
    override val pinCode: MutableStateFlow<String> = MutableStateFlow("")
    override val hasError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val codeComplete: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Each event is delivered once rather than replayed like the state flows.
     */
    val errorEvents = UiEventsFlow<RequestError>()
    val successEvents = UiEventsFlow<Unit>()
    val messageEvents = UiEventsFlow<Int>()

    /**
     * Sets loading true before the call and false in each branch of the result.
     */
    override fun verifyCode() {
        viewModelScope.launch {
            loading.value = true
            // Sends the current pin code. On success it posts a string message and then signals
            // success from a separate coroutine. On failure it emits the mapped error and calls
            // onCodeChanged("") to clear the entry.
            mfaDataRepository.removeDevice(pinCode.value).fold(
                onSuccess = {
                    loading.value = false
                    messageEvents.offerSucceeded(R.string.authenticator_verification_success)
                    viewModelScope.launch { successEvents.offerSucceeded(Unit) }
                }, onFailure = {
                    loading.value = false
                    errorEvents.emit(RequestError.toRequestError(it))
                    onCodeChanged("")
                }
            )
        }
    }

    /**
     * Any edit clears hasError. The code counts as complete only at exactly six characters, so
     * "12345" gives false and "123456" gives true.
     */
    override fun onCodeChanged(currentCode: String) {
        pinCode.value = currentCode
        hasError.value = false
        codeComplete.value = pinCode.value.length == 6
    }
}
