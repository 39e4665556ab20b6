/*
 * Drives the email-verification step. On creation it requests a code for the given email and keeps
 * the returned session. On submit it validates six-character input against that session. The code
 * input lives in the SavedStateHandle so it can be restored; the error, submitting and countdown
 * flags are plain state flows. Outcomes go out as one-off events: the verified email, a
 * resent-code notice, or a request error.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.VerificationCodeSessionInfo
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.verify.SendOtpCodeCountDownTimer
import app.android.cloaked.repository.profile.DefaultPersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.AssistedInject
import dagger.assisted.Assisted

private const val OTP_INPUT_KEY = "current_otp_input"
private const val OTP_LENGTH = 6

@HiltViewModel(assistedFactory = DDOnboardingVerifyEmailViewModelFactory::class)
internal class DDOnboardingVerifyEmailViewModel @AssistedInject constructor(
    @Assisted val email: PersonalEmail,
    savedStateHandle: SavedStateHandle,
    val personalEmailRepository: DefaultPersonalEmailRepository,
    analyticsManager: AnalyticsManager
) : ViewModel(), DDOnboardingVerifyEmailActions {

    /**
     * Set only by a successful send; while null, submit does nothing.
     */
    private var verificationSessionInfo: VerificationCodeSessionInfo? = null

    // region State
    private val savedStateHandle = savedStateHandle
    /**
     * Reads the key onOtpInputChanged writes, so typed input is restored from saved state and
     * otherwise starts empty.
     */
    val otpInputState = savedStateHandle.getStateFlow(
        initialValue = "",
        key = "current_otp_input"
    )

    val otpError = MutableStateFlow(false)
    val isSubmitting = MutableStateFlow(false)
    val countdownText = MutableStateFlow("")
    // endregion

    // region Events
    val verifiedEmailEvents = UiEventsFlow<PersonalEmail>()
    val codeResentEvents = UiEventsFlow<Unit>()
    val errorEvents = UiEventsFlow<RequestError>()
    // endregion

    init {
        viewModelScope.launch {
            // The first send stays silent; only resendCode asks for the resent event.
            sendOtpCodeToUser(showResentCodeEvent = false)
        }

        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.VerifyScreen)
    }

    override fun resendCode() {
        // A non-empty countdown means a resend is still cooling down, so taps are dropped.
        if (countdownText.value.isNotEmpty()) { return }
        viewModelScope.launch { sendOtpCodeToUser(showResentCodeEvent = true) }

        // The timer is handed countdownText, the same flow checked above to block resends.
        SendOtpCodeCountDownTimer(countdownText).start()
    }

    override fun onOtpInputChanged(newInput: String) {
        savedStateHandle[OTP_INPUT_KEY] = newInput
        otpError.value = false
    }

    override fun onSubmitClicked() {
        val verificationInfo = verificationSessionInfo ?: return
        // Anything but exactly six characters, such as "12345", sets the error without sending a
        // request.
        if (otpInputState.value.length != OTP_LENGTH) {
            otpError.value = true
            return
        }

        // Atomically flips false to true; a second tap while a request is in flight returns here.
        if (!isSubmitting.compareAndSet(expect = false, update = true)) { return }

        viewModelScope.launch {
            personalEmailRepository.validateVerificationCode(
                id = email.id,
                recoveryCodeValue = verificationInfo.recoveryValue,
                verificationCodeValue = otpInputState.value,
                sessionToken = verificationInfo.sessionToken,
            ).onSuccess { response ->
                if (response.verified) {
                    // Emits a copy flagged verified and primary, leaving the email property
                    // unchanged.
                    verifiedEmailEvents.emit(
                        email.copy(
                            verified = true,
                            primary = true
                        )
                    )
                    otpError.value = false
                } else otpError.value = true
            }.onFailure { error ->
                otpError.value = true
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
            }

            // Runs after both success and failure, so submit can be tried again.
            isSubmitting.value = false
        }
    }

    // region Suspending functions
    private suspend fun sendOtpCodeToUser(showResentCodeEvent: Boolean) {
        personalEmailRepository.sendVerificationEmail(email.id)
            .onSuccess { sessionInfo ->
                verificationSessionInfo = sessionInfo
                // A fresh code clears any old input and, through onOtpInputChanged, the error
                // flag.
                onOtpInputChanged("")

                if (showResentCodeEvent) codeResentEvents.emit(Unit)
            }.onFailure { error -> errorEvents.emit(RequestError.throwableToRequestErrorInstance(error)) }
    }
    // endregion Suspending functions
}
