/*
 * Backs the recovery email detail screen. A caching loader supplies the user's personal emails,
 * which are split into verified and unverified lists with the primary email first, while the
 * add-email input is kept in SavedStateHandle. User actions run through the email, profile and MFA
 * repositories in viewModelScope, and their results come back as bottom sheets, error events and
 * message events. Adding an email opens the OTP verification sheet, and a completed verification
 * registers an MFA device only when the screen was opened from MFA. The "method" and
 * "coming_from_mfa" saved-state entries must be present, or construction or the first emission
 * throws.
 */
package app.android.cloaked.features.settings.recovery.add.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailAddressNotAvailableError
import app.android.cloaked.domain.entities.MfaEmailContact
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.settings.recovery.add.common.RecoveryEmailActionsBottomSheet
import app.android.cloaked.features.settings.recovery.add.common.RemoveRecoveryAndMFABottomSheet
import app.android.cloaked.features.verification.AddEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import app.android.cloaked.utils.ui.ext.copyToClipboard
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the screen's state, action and verification interfaces, so the UI reads the flows
 * declared here and calls back into the overrides below.
 */
@HiltViewModel
internal class RecoveryEmailDetailViewModel @Inject constructor(
    private val config: Config,
    private val personalEmailRepository: PersonalEmailRepository,
    private val userProfileRepository: UserProfileRepository,
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle,
    validator: DefaultEmailValidator,
    private val mfaRepository: MfaDataRepository,
    resourceProvider: DefaultResourceProvider,
    analyticsManager: AnalyticsManager,
    personalPhoneRepository: PersonalPhoneRepository,
) : ViewModel(), RecoveryEmailDetailStates, RecoveryEmailDetailActions, RecoveryEmailVerificationActions {

    private val emailValidator: EmailValidator = validator

    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * checkNotNull throws IllegalStateException when the "method" argument is absent. The value is
     * later passed to updateMethodType and createDevice.
     */
    private val mfaMethodType: MfaMethodType = checkNotNull(savedStateHandle["method"])

    /**
     * The loader is bound to viewModelScope, and its data stream feeds recoveryEmailsFlow.
     * reloadEmails asks it to refresh.
     */
    private val emailsLoader: CachingDataLoader<List<PersonalEmail>> =
        personalEmailRepository.createPersonalEmailLoader(viewModelScope)

    override val recoveryEmailsFlow: StateFlow<RecoveryEmailsUiState> =
        emailsLoader.data
            .map { resource ->
                val isComingFromMfa: Boolean = checkNotNull(savedStateHandle["coming_from_mfa"])
                // sortedByDescending on a Boolean puts true first, so [a(primary=false),
                // b(primary=true)] becomes [b, a]. Null data gives an empty list.
                val verified = resource.data?.filter { it.verified }?.sortedByDescending { it.primary }
                    .orEmpty()
                val nonVerified = resource.data?.filter { !it.verified }?.sortedByDescending { it.primary }
                    .orEmpty()

                RecoveryEmailsUiState(
                    comingFromMFA = isComingFromMfa,
                    verifiedEmails = verified,
                    nonVerifiedEmails = nonVerified,
                )
            }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, RecoveryEmailsUiState.EMPTY)

    /**
     * Verified phones are collected only to choose the success message in onVerificationCompleted.
     */
    private val verifiedPhones: StateFlow<List<PersonalPhone>> =
        personalPhoneRepository
            .createPersonalPhoneLoader(viewModelScope)
            .data
            .map { resource ->
                resource.data?.filter { it.verified }
                    ?.sortedByDescending { it.primary }
                    .orEmpty()
            }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The input text lives under EMAIL_INPUT_KEY, and onValueChanged and onAddEmailClicked write
     * to that key.
     */
    override val emailInputFlow: StateFlow<String> =
        savedStateHandle.getStateFlow(EMAIL_INPUT_KEY, "")

    override val addEmailStateFlow: MutableStateFlow<AddRecoveryEmailState> =
        MutableStateFlow(
            AddRecoveryEmailState.EMPTY,
        )

    val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()

    val messageEvents: UiEventsFlow<String> = UiEventsFlow()

    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    val messageResEvents: UiEventsFlow<Int> = UiEventsFlow()

    /**
     * Filled asynchronously by init, so it may still be null when onAddEmailClicked runs.
     */
    private var userProfile: UserProfile? = null

    init {
        viewModelScope.launch {
            // Both calls run in order inside one coroutine, so the profile is fetched only after
            // syncMethods returns.
            mfaRepository.syncMethods()
            userProfile = userProfileRepository.getUserProfile()
        }
        // Tracked synchronously, once for each ViewModel instance.
        analyticsManager.track(RecoveryInfoEvent.AccountEmailRecoveryScreen)
    }

    private suspend fun deleteEmailInfo(id: Long) {
        // Failures are emitted on errorEvents. Success produces no event here.
        personalEmailRepository.deleteEmail(id).onFailure { errorEvents.emit(RequestError.fromThrowable(it)) }
    }

    override fun onEmailSelected(email: PersonalEmail) {
        // Shows the actions sheet for the chosen email. Its actions lead back into the verify,
        // make-primary and delete handlers.
        bottomSheetEvents.offerSucceeded(
            RecoveryEmailActionsBottomSheet(
                email,
            ),
        )
    }

    override fun onBackPressed() {
        navigator.goBack()
    }

    override fun onEmailVerifyClicked(personalEmail: PersonalEmail) {
        // Always uses the OTP flow, and onAddEmailClicked reuses it for a newly added email.
        bottomSheetEvents.offerSucceeded(
            VerificationFlowBottomSheet(
                AddEmailRecoveryVerificationFlowData(
                    flow = VerificationProcessFlowType.OTP,
                    emailEntity = personalEmail,
                ),
            ),
        )
    }

    /**
     * Opens the same verification sheet as verifying it from the list.
     */
    override fun onEmailVerifyActionClicked(email: PersonalEmail) {
        onEmailVerifyClicked(email)
    }

    override fun onRemoveRecoveryAndMfaConfirmed(id: Long) {
        viewModelScope.launch {
            // The MFA method type for this id is changed first, and the email is deleted only if
            // that succeeds. On failure the email stays and the error is emitted.
            val error = mfaRepository.updateMethodType(id, mfaMethodType).exceptionOrNull()
            if (error == null) {
                deleteEmailInfo(id)
            } else {
                errorEvents.emit(RequestError.fromThrowable(error))
            }
        }
    }

    /**
     * This marks the given email as primary.
     */
    override fun onMakeEmailPrimaryClicked(id: Long) {
        viewModelScope.launch {
            personalEmailRepository.setPrimaryEmail(
                id,
                true,
            ).onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
        }
    }

    override fun onEmailDeleted(id: Long) {
        viewModelScope.launch {
            // An email that is an enabled MFA method gets a confirmation sheet that leads to
            // onRemoveRecoveryAndMfaConfirmed. Any other email is deleted right away.
            if (mfaRepository.isMethodEnabled(id)) {
                bottomSheetEvents.offerSucceeded(RemoveRecoveryAndMFABottomSheet(id))
            } else {
                deleteEmailInfo(id)
            }
        }
    }

    /**
     * emailInputFlow holds the raw input text stored under EMAIL_INPUT_KEY. Invalid
     * input returns before any loading state is set, so nothing changes on screen.
     */
    override fun onAddEmailClicked(): Unit = with(emailInputFlow.value) {
        // Inside with, this is the current input string.
        if (!emailValidator.validate(this)) return

        viewModelScope.launch {
            // The save button is hidden while the request runs.
            addEmailStateFlow.update { it.copy(isLoading = true, isSaveButtonVisible = false) }
            // If the profile has not yet loaded from init, it is fetched here. If it is still
            // missing, loading stops and the save button is shown again.
            val profile = userProfile ?: userProfileRepository.getUserProfile().also { userProfile = it }
            val data = profile?.let {
                AddPersonalEmailRequest(
                    primary = false,
                    collection = config.activeConfig.clientId(),
                    userSourceURL = it.apiUrl,
                    userEmailAddress = emailInputFlow.value,
                )
            } ?: return@launch addEmailStateFlow.update { it.copy(isLoading = false, isSaveButtonVisible = true) }
            // The request always sends primary = false.
            val result = personalEmailRepository.addPersonalEmail(data)

            result.fold(
                onSuccess = { personalEmail ->
                    if (personalEmail!!.verified) {
                        showEmailError(resourceProvider.getFormattedString(R.string.error_email_address_taken))
                    } else {
                        // Clears the saved input before the state reset, then opens OTP
                        // verification for the new email.
                        savedStateHandle[EMAIL_INPUT_KEY] = ""
                        addEmailStateFlow.update {
                            it.copy(
                                emailAddressTakenError = "",
                                isLoading = false,
                                isSaveButtonVisible = false,
                            )
                        }
                        onEmailVerifyClicked(personalEmail)
                    }
                },
                onFailure = { error ->
                    if (error is EmailAddressNotAvailableError) {
                        showEmailError(resourceProvider.getFormattedString(R.string.error_email_address_taken))
                    } else {
                        // An empty string clears any taken message and stops loading, while the
                        // generic error goes to errorEvents.
                        showEmailError("")
                        errorEvents.emit(RequestError.fromThrowable(error))
                    }
                },
            )
        }
    }

    private fun showEmailError(error: String) {
        // Only the error text and loading flag change, and isSaveButtonVisible keeps its last
        // value.
        addEmailStateFlow.update { it.copy(emailAddressTakenError = error, isLoading = false) }
    }

    override fun onValueChanged(newValue: String) {
        // Every keystroke is stored and clears the taken message. The save button shows only while
        // the text passes the validator, so for example a partial entry without a domain keeps it
        // hidden if the validator rejects it.
        savedStateHandle[EMAIL_INPUT_KEY] = newValue
        addEmailStateFlow.update {
            it.copy(
                emailAddressTakenError = "",
                isSaveButtonVisible = emailValidator.validate(newValue),
            )
        }
    }

    private fun reloadEmails() {
        viewModelScope.launch {
            // The refresh runs in viewModelScope, and its new data reaches the UI through
            // recoveryEmailsFlow.
            emailsLoader.refresh()
        }
    }

    override fun copyToClipboard(context: Context, value: String, label: String) {
        // The extension takes the label first, so the arguments are passed in the opposite order
        // from this method's parameters.
        context.copyToClipboard(label, value)
    }

    companion object {
        /**
         * SavedStateHandle key for the add-email input text.
         */
        private const val EMAIL_INPUT_KEY = "email_address_recovery_input_text"
    }

    override fun onVerificationCompleted(data: VerificationFlowData) {
        viewModelScope.launch {
            // Outside the MFA flow a completed verification does nothing more here.
            if (!recoveryEmailsFlow.value.comingFromMFA) return@launch

            val error = mfaRepository.createDevice(
                mfaMethodType,
                MfaEmailContact(data.emailEntity!!),
            ).exceptionOrNull()
            if (error == null) {
                // With exactly one verified email and no verified phones, the recovery message is
                // shown. For example, 1 email and 0 phones gives the recovery text, while 2
                // emails, or 1 email with 1 phone, gives the MFA text. The lists are the last
                // values cached by the eager flows.
                val messageRes = if (recoveryEmailsFlow.value.verifiedEmails.size == 1 && verifiedPhones.value.isEmpty()) {
                    R.string.recovery_screen_email_added_success_message
                } else {
                    R.string.mfa_method_added_success_message
                }
                messageResEvents.offerSucceeded(messageRes)
                // Returns to the destination named by the MultiFactorAuthentication class string,
                // passing false with the event.
                navigator.goBack(GoBackEvent(Destination.MultiFactorAuthentication::class.toString(), false))
            } else {
                errorEvents.emit(RequestError.fromThrowable(error))
            }
        }
    }
}
