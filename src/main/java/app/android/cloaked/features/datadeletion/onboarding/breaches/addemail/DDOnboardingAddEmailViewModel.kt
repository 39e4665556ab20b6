/*
 * Drives the screen where the user enters an email to add during data deletion onboarding. The
 * typed text lives in SavedStateHandle and feeds the derived button-state flows. At start the
 * input may be prefilled from the profile username. Saving builds an AddPersonalEmailRequest from
 * the profile, the config and the existing emails, then sends it through the repository. The
 * result either emits the email for verification, marks the address as taken, or publishes a
 * request error, and a taken error stays until the input changes.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailAddressNotAvailableError
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Key under which the typed email is kept in saved state.
 */
private const val EMAIL_INPUT_KEY = "current_email_input"

@HiltViewModel
class DDOnboardingAddEmailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val personalEmailRepository: PersonalEmailRepository,
    private val userProfileRepository: UserProfileRepository,
    emailValidator: DefaultEmailValidator,
    private val config: Config,
    analyticsManager: AnalyticsManager
) : ViewModel() {

    private val emailValidator: EmailValidator = emailValidator

    /**
     * Because it is read from saved state, the input survives process recreation; it starts empty.
     */
    val emailInput: StateFlow<String> = savedStateHandle.getStateFlow(EMAIL_INPUT_KEY, "")

    /**
     * Holds the address error for the current input, where null means no error; onSaveClicked sets
     * it to Taken and onInputChanged clears it.
     */
    val verificationCodeInputValue = MutableStateFlow<EmailAddressError?>(null)

    val _executingRequest = MutableStateFlow(false)

    // true while the entered email is not valid
    val isNextButtonEnabled: StateFlow<Boolean> =
        emailInput.map { !emailValidator.validate(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Save is enabled only when the input validates (isNextButtonEnabled is false) and no error is
     * set. For example, a valid address that came back Taken keeps Save disabled until it is
     * edited.
     */
    val isSaveButtonEnabled: StateFlow<Boolean> =
        combine(isNextButtonEnabled, verificationCodeInputValue) { isNextButtonEnabled, error ->
            !isNextButtonEnabled && error == null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Receives the added email when the server returns it unverified.
     */
    val emailVerificationRequired = UiEventsFlow<PersonalEmail>()

    val requestError = UiEventsFlow<RequestError>()

    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.EmailScreen)

        // use the profile's email as initial value if it is valid and nothing was entered yet
        viewModelScope.launch {
            val userEmail = userProfileRepository.getUserProfile()?.username.orEmpty()
            // Prefill only if the username is a valid email and the input is still empty, so typed
            // or restored text is never overwritten.
            if (emailValidator.validate(userEmail) && emailInput.value.isEmpty()) {
                savedStateHandle[EMAIL_INPUT_KEY] = userEmail
            }
        }
    }

    /**
     * Returns null when there is no profile, and onSaveClicked then sends nothing.
     */
    private suspend fun generateAddRecoveryEmailPayLoad(): AddPersonalEmailRequest? {
        val userProfile = userProfileRepository.getUserProfile() ?: return null
        val emailToAdd = emailInput.value
        val apiKey = config.activeConfig.clientId()
        val apiUrl = userProfile.apiUrl
        // The first personal email the user adds is marked primary: with no existing emails,
        // isPrimary is true.
        val isPrimary = !personalEmailRepository.hasPersonalEmails()
        return AddPersonalEmailRequest(isPrimary, apiKey, apiUrl, emailToAdd)
    }

    fun onInputChanged(input: String) {
        savedStateHandle[EMAIL_INPUT_KEY] = input
        // A new address clears the 'taken' error, so it can be saved.
        verificationCodeInputValue.value = null
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            val addEmailPayLoad = generateAddRecoveryEmailPayLoad()
            if (addEmailPayLoad != null) {
                personalEmailRepository.addPersonalEmail(addEmailPayLoad)
                    .onSuccess { personalEmail ->
                        if (personalEmail == null) return@onSuccess
                        // An address that comes back already verified is handled like an
                        // unavailable one and marked Taken.
                        val isEmailVerified = personalEmail.verified
                        if (!isEmailVerified) {
                            emailVerificationRequired.emit(personalEmail)
                        } else {
                            // The compareAndSet loop retries until its write lands, so the net
                            // effect is setting Taken whatever the previous value was.
                            while (true) {
                                val current = verificationCodeInputValue.value
                                if (verificationCodeInputValue.compareAndSet(current, EmailAddressError.Taken)) {
                                    break
                                }
                            }
                        }
                    }.onFailure { error ->
                        if (error is EmailAddressNotAvailableError) {
                            while (true) {
                                val current = verificationCodeInputValue.value
                                if (verificationCodeInputValue.compareAndSet(current, EmailAddressError.Taken)) {
                                    break
                                }
                            }
                        } else {
                            // Any other failure is converted and published as a request error, and
                            // the address error is left unchanged.
                            val requestUiError = RequestError.throwableToRequestErrorInstance(error)
                            requestError.offerSucceeded(requestUiError)
                        }
                    }
            }
            // Runs after every outcome, including a missing profile, and leaves the executing flag
            // false.
            while (true) {
                val current = _executingRequest.value
                if (_executingRequest.compareAndSet(current, false)) {
                    break
                }
            }
        }
    }
}
