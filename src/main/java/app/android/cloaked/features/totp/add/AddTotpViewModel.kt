package app.android.cloaked.features.totp.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.TotpEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.totp.attach.AttachTotpDestination
import app.android.cloaked.features.totp.parseTotpGenerationData
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class AddTotpViewModel @Inject constructor(
    private val navigator: Navigator,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    private val savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
) : ViewModel(), AddTotpActions {
    private val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository

    /**
     * A missing identity id becomes -1, so saving goes to the attach screen instead of the
     * repository.
     */
    private val identityId: Long = savedStateHandle.get<Long>("identity_id") ?: -1L

    /**
     * Kept in SavedStateHandle so typed input survives process recreation; onInputChanged writes
     * it through the same key.
     */
    val customInput: StateFlow<String> = savedStateHandle.getStateFlow(CUSTOM_INPUT_STATE_KEY, "")
    val inputError: MutableStateFlow<AddTotpInputErrorType?> = MutableStateFlow(null)
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errors: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        analyticsManager.track(TotpEvent.AddTotpScreen)
    }

    override fun submitTotp() {
        val input = customInput.value
        if (input.isBlank()) {
            return
        }

        // Spaces are stripped so grouped secrets like "ABCD EFGH" still match.
        val possibleTotpUrl = input.replace(" ", "")

        // Accept either an otpauth:// URL or a plain Base32 secret
        val secret = if (possibleTotpUrl.startsWith("otpauth://")) {
            TotpSecret(possibleTotpUrl)
        } else if ("^[A-Z2-7]+=*$".toRegex().matches(possibleTotpUrl.uppercase(Locale.getDefault()))) {
            TotpSecret(possibleTotpUrl)
        } else {
            null
        }

        if (secret == null) {
            inputError.value = AddTotpInputErrorType.InputInvalid
            return
        }

        // A trial generation rejects input that passes the format check but cannot produce a code;
        // only IllegalArgumentException is caught.
        try {
            secret.parseTotpGenerationData().generate()
        } catch (illegalArgumentException: IllegalArgumentException) {
            Timber.e(illegalArgumentException, "Failed to generate OTP for entered secret/url")
            inputError.value = AddTotpInputErrorType.InputInvalid
            return
        }

        saveTotp(useLongerDelay = false, secret = secret)
    }

    /**
     * A scanned otpauth:// URL fills the input and is saved like a typed one, after the longer
     * pause when no identity is known; a canceled scan changes nothing.
     */
    fun onScanResult(result: TotpQrCodeScanResult) {
        when (result) {
            is TotpQrCodeScanResult.Success -> {
                onInputChanged(result.secret.value)
                saveTotp(useLongerDelay = true, secret = result.secret)
            }
            TotpQrCodeScanResult.NotATotpUrl -> inputError.value = AddTotpInputErrorType.QrScanInvalidUrl
            is TotpQrCodeScanResult.Failure -> inputError.value = AddTotpInputErrorType.QrScanFailed
            TotpQrCodeScanResult.Canceled -> Unit
        }
    }

    override fun onInputChanged(newInput: String) {
        savedStateHandle[CUSTOM_INPUT_STATE_KEY] = newInput
        inputError.value = null
    }

    private fun saveTotp(useLongerDelay: Boolean, secret: TotpSecret) {
        viewModelScope.launch {
            // Only a known identity saves directly; otherwise the secret goes to the attach
            // screen.
            if (identityId >= 0) {
                isLoading.value = true

                identityCustomFieldRepository.saveTotpSecret(identityId, secret)
                    .onSuccess {
                        // The result is set before navigating back so the previous screen can read
                        // it.
                        navigator.setResult(NavigationResult(ADD_TOTP_SUCCESS_RESULT_KEY, secret))
                        navigator.navigateBack(null)
                    }
                    .onFailure { error ->
                        errors.emit(RequestError.toRequestError(error))
                    }
                    .run {
                        // Runs after either callback, so loading is cleared on success and failure
                        // alike.
                        isLoading.value = false
                    }
            } else if (useLongerDelay) {
                delay(SAVE_TOTP_NAVIGATION_DELAY)
                navigateToAddTotpToIdentityScreen(shouldDelayNavigation = false, secret = secret)
            } else {
                navigateToAddTotpToIdentityScreen(shouldDelayNavigation = true, secret = secret)
            }
        }
    }

    private suspend fun navigateToAddTotpToIdentityScreen(shouldDelayNavigation: Boolean, secret: TotpSecret) {
        if (shouldDelayNavigation) {
            delay(ADD_TOTP_NAVIGATION_DELAY)
        }

        navigator.navigate(AttachTotpDestination(secret = secret))
    }
}
