/*
 * Drives an email entry screen that registers a personal email and then hands it to an OTP
 * verification step. Typed text goes into emailInput, which feeds the canSubmit validation flow.
 * onSubmit checks the same validator and starts addRecoveryEmail, which builds a request from the
 * user profile, calls the repository and switches isLoading on and off around the work. A new
 * unverified email is stored in personalEmail and signalled by emitting true on eventFlow; a
 * verified or unavailable address sets alert text in emailError, and other failures go to
 * errorEvents. withFlowData copies personalEmail into the next flow data, so before any successful
 * add it passes null as emailEntity.
 */
package app.android.cloaked.features.verification.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailAddressNotAvailableError
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.AddEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.CommunicationForwardingSettingsVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.EmailForwardedToPersonalEmailVerificationFlowData
import app.android.cloaked.features.verification.EmailForwardingVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.DefaultPersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
internal class EmailInputVerificationViewModel @Inject constructor(
  private val config: Config,
  private val personalEmailRepository: DefaultPersonalEmailRepository,
  private val userProfileRepository: UserProfileRepository,
  resourceProvider: DefaultResourceProvider,
  validator: DefaultEmailValidator,
  analyticsManager: AnalyticsManager,
) : ViewModel(), EmailInputVerificationActions, EmailInputVerificationStates {

  /**
   * The constructor parameters are kept under their interface types, so the rest of the class
   * relies only on ResourceProvider and EmailValidator.
   */
  private val resourceProvider: ResourceProvider = resourceProvider
  private val validator: EmailValidator = validator

  private val emailInput = MutableStateFlow("")
  /**
   * An empty string here means there is no error, and every reset writes it back to empty.
   */
  private val emailError = MutableStateFlow("")
  private val isLoading = MutableStateFlow(false)

  /**
   * Replay is zero, so a value emitted while nothing collects is lost. The one-slot buffer with
   * DROP_OLDEST means emit never suspends and tryEmit always succeeds, with a newer value pushing
   * out an unread older one.
   */
  private val eventFlow = MutableSharedFlow<Boolean>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  val errorEvents = UiEventsFlow<RequestError>()

  private val sharedEvents = eventFlow
  /**
   * The validator runs again on each new input value, so canSubmit follows the current text.
   */
  private val validationFlow = emailInput.map { validator.validate(it) }
  /**
   * Only a successful add sets this. It stays null until then, and a reset never clears it.
   */
  private var personalEmail: PersonalEmail? = null

  init {
    analyticsManager.track(RecoveryInfoEvent.EmailVerificationInputScreen)
  }

  override val emailFlow: StateFlow<String> get() = emailInput

  /**
   * This exposes the error text flow under the mutable type, so holders of this property can also
   * write to it.
   */
  override val navigationEvents: MutableStateFlow<String> get() = emailError

  override val loading: StateFlow<Boolean> get() = isLoading

  /**
   * Emits true when an unverified email has just been added, and false on each reset.
   */
  override val verificationState: MutableSharedFlow<Boolean> get() = sharedEvents

  override val canSubmit: Flow<Boolean> get() = validationFlow

  /**
   * Editing clears any earlier alert, so the alert never stays beside text it no longer refers to.
   */
  override fun onEmailChanged(inputText: String) {
    emailInput.value = inputText
    emailError.value = ""
  }

  /**
   * Clears the input and the error, then emits false on verificationState.
   */
  override fun onContinue() {
    emailInput.value = ""
    emailError.value = ""
    eventFlow.tryEmit(false)
  }

  /**
   * Each listed type is copied with flow set to OTP and emailEntity set to personalEmail. Any
   * other type comes back unchanged, but the reset below runs in every case.
   */
  override fun withFlowData(currentFlow: VerificationFlowData): VerificationFlowData {
    val nextFlow = when (currentFlow) {
      is ActivityInitVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail,
        )
      }
      is AddEmailRecoveryVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail
        )
      }
      is AddSecurityEmailRecoveryVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail
        )
      }
      is CommunicationForwardingSettingsVerificationFlowData -> {
        // The two communication settings types also clear phoneEntity, so the next step carries
        // only the email.
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail,
          phoneEntity = null,
        )
      }
      is CommunicationSettingsVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail,
          phoneEntity = null,
        )
      }
      is EmailForwardingVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail
        )
      }
      is EmailForwardedToPersonalEmailVerificationFlowData -> {
        currentFlow.copy(
          flow = VerificationProcessFlowType.OTP,
          emailEntity = personalEmail,
        )
      }
      else -> currentFlow
    }

    // This is the same reset as onContinue, done after nextFlow is built. personalEmail is kept,
    // so a later call without a new add reuses it.
    emailInput.value = ""
    emailError.value = ""
    eventFlow.tryEmit(false)
    return nextFlow
  }

  override fun onSubmit() {
    val emailText = emailInput.value
    // Invalid text is ignored: no request is sent and no error text is set.
    if (validator.validate(emailText)) {
      addRecoveryEmail()
    }
  }

  /**
   * Each call launches its own coroutine, and nothing here stops a second call while isLoading is
   * true. Calling this directly skips the check in onSubmit.
   */
  override fun addRecoveryEmail() {
    viewModelScope.launch {
      // If the profile is missing, the launch resets isLoading to false and returns.
      isLoading.value = true

      // Builds the request payload off the main thread; no profile means nothing to send
      val addEmailRequest = withContext(Dispatchers.IO) {
        val profile = userProfileRepository.getUserProfile() ?: return@withContext null

        // primary is true only when the user has no personal emails yet; for example,
        // hasPersonalEmails() returning false gives primary = true. The address is read from
        // emailInput when this block runs, not when submit was pressed.
        AddPersonalEmailRequest(
          primary = personalEmailRepository.hasPersonalEmails().not(),
          collection = config.activeConfig.clientId(),
          userSourceURL = profile.apiUrl,
          userEmailAddress = emailInput.value,
        )
      } ?: run {
        isLoading.value = false
        return@launch
      }

      // Both the success and the failure branch turn isLoading off on their own.
      personalEmailRepository.addPersonalEmail(addEmailRequest)
        .onSuccess { personalEmail ->
          this@EmailInputVerificationViewModel.personalEmail = personalEmail
          isLoading.value = false

          // An already verified result does not advance. It sets the same alert text as an
          // unavailable address.
          if (!personalEmail.verified) {
            eventFlow.emit(true)
          } else {
            emailError.value = resourceProvider.getFormattedString(R.string.email_input_alert)
          }
        }
        .onFailure {
          isLoading.value = false

          when (it) {
            is EmailAddressNotAvailableError -> emailError.value = resourceProvider.getFormattedString(
              R.string.email_input_alert
            )
            else -> {
              // Any other failure is converted to a RequestError and sent on errorEvents, which
              // leaves emailError empty.
              val requestError = RequestError.toRequestError(it)
              errorEvents.offerSucceeded(requestError)
            }
          }
        }
    }
  }
}
