/*
 * Backs the screen that lists the user's recovery phone numbers and lets them add, verify, make
 * primary or delete one. Phone and email loaders from the repositories are mapped into StateFlows
 * that collect eagerly. Typed input flows into validatedPhoneNumber and addPhoneState. Actions
 * answer through one-shot event streams that the screen collects: bottom sheets, messages, request
 * errors and completion. When the screen is reached from MFA setup, a newly verified phone is also
 * registered as an MFA device, and the view model navigates back by the bottom-nav or main-graph
 * path chosen from saved state.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.base.LocalDataNotPresentException
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.PhoneNumberNotAvailableError
import app.android.cloaked.datasource.network.models.PhoneNumberNotValidUsNumberError
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.settings.recovery.add.common.RecoveryPhoneActionsBottomSheet
import app.android.cloaked.features.settings.recovery.add.common.RemoveRecoveryAndMFABottomSheet
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.phone.AddPersonalPhoneNumberUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.Context

/**
 * Construction requires the "method" and "coming_from_mfa" entries in saved state. It implements
 * the states and actions interfaces, so the screen reads state and dispatches actions through this
 * one object.
 */
@HiltViewModel
class RecoveryPhoneDetailViewModel @Inject constructor(
    private val personalPhoneRepository: PersonalPhoneRepository,
    private val addPersonalPhoneNumberUseCase: AddPersonalPhoneNumberUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle,
    resourceProvider: DefaultResourceProvider,
    private val mfaRepository: MfaDataRepository,
    analyticsManager: AnalyticsManager,
    personalEmailRepository: PersonalEmailRepository
) : ViewModel(),
    RecoveryPhoneDetailStates,
    RecoveryPhoneDetailActions,
    RecoveryPhoneVerificationActions {

    /**
     * Kept under the ResourceProvider interface type and used only to format the error texts shown
     * for failed adds.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * checkNotNull throws IllegalStateException during construction if "method" is missing. The
     * value is passed to createDevice after an MFA-flow verification.
     */
    private val mfaMethod = checkNotNull(savedStateHandle.get<MfaMethodType>("method"))
    /**
     * Destination.AddRecovery, registered in the main graph only, does not pass it: back then
     * pops the main graph.
     */
    private val inBottomNavigation = savedStateHandle.get<Boolean>("in_bottom_navigation") ?: false

    /**
     * Created with viewModelScope, so its loading work is cancelled when the view model is
     * cleared.
     */
    private val phonesLoader: CachingDataLoader<List<PersonalPhone>> =
        personalPhoneRepository.createPersonalPhoneLoader(viewModelScope)
    /**
     * Splits the loaded phones into verified and unverified lists, each with primary first.
     * sortedByDescending on a Boolean puts true before false, so [A(primary=false),
     * B(primary=true)] becomes [B, A]. Null data gives two empty lists. Eager sharing starts
     * collection at construction, so value is current before the screen subscribes.
     */
    val phonesUiState: StateFlow<RecoveryPhonesUiState> =
        (phonesLoader as SimpleCachingDataLoader<List<PersonalPhone>>).data
        .map {
            RecoveryPhonesUiState(
                comingFromMFA = checkNotNull(savedStateHandle.get<Boolean>("coming_from_mfa")),
                verifiedPhones = it.data?.filter { phone -> phone.verified }?.sortedByDescending { phone -> phone.primary }
                    ?: emptyList(),
                nonVerifiedPhones = it.data?.filter { phone -> !phone.verified }?.sortedByDescending { phone -> phone.primary }
                    ?: emptyList()
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RecoveryPhonesUiState.empty)

    private val personalEmailLoader = personalEmailRepository.createPersonalEmailLoader(viewModelScope)
    /**
     * Keeps only verified emails, primary first. Its size is read in onVerificationFlowResult to
     * pick the success toast.
     */
    val verifiedPersonalEmails: StateFlow<List<PersonalEmail>> = personalEmailLoader.data.map {
        it.data?.filter { email -> email.verified }?.sortedByDescending { email -> email.primary }
            ?: emptyList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Form state for adding a number: the loading flag, the error text and save-button visibility.
     */
    override val addPhoneState = MutableStateFlow(AddRecoveryPhoneState.empty)
    /**
     * One-shot streams observed by the screen: sheets to show, plain messages, string-resource
     * messages, request errors, and completion after a number is added.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    val messageEvents = UiEventsFlow<String>()
    val messageResIdEvents = UiEventsFlow<Int>()
    val requestErrorEvents = UiEventsFlow<RequestError>()
    val completionEvents = UiEventsFlow<Unit>()

    /**
     * Holds the current field input. It is reset to EMPTY only after an add returns an unverified
     * phone.
     */
    private val validatedPhoneNumber = MutableStateFlow(ValidatedPhoneNumber.EMPTY)
    /**
     * These overrides expose the same flows under the interface property names.
     */
    override val phoneNumberState get() = validatedPhoneNumber
    override val phonesState get() = phonesUiState
    override val events get() = completionEvents

    /**
     * syncMethods finishes before getUserProfile starts. Both results are discarded here; the
     * calls run only for their effect on the repositories.
     */
    init {
        viewModelScope.launch {
            mfaRepository.syncMethods()
            userProfileRepository.getUserProfile()
        }

        // Tracked once per view model creation, not on each return to the screen.
        analyticsManager.track(RecoveryInfoEvent.PhoneRecoverySelection)
        analyticsManager.track(RecoveryInfoEvent.AccountPhoneRecoveryScreen)
    }

    /**
     * Sets loading, then submits the stored number. An unverified result counts as added: it emits
     * completion, clears the input, hides save and opens the OTP sheet for that phone. A result
     * that is already verified is reported as taken. Known failures map to formatted messages; any
     * other failure clears the message and emits a request error. Every path ends with isLoading
     * false.
     */
    override fun onAddPhoneClicked() {
        viewModelScope.launch {
            addPhoneState.update { it.copy(isLoading = true) }
            addPersonalPhoneNumberUseCase.add(validatedPhoneNumber.value)
                .onSuccess { phone ->
                    if (!phone.verified) {
                        completionEvents.offerSucceeded(Unit)
                        validatedPhoneNumber.value = ValidatedPhoneNumber.EMPTY
                        addPhoneState.update {
                            it.copy(
                                phoneNumberTakenError = "",
                                isLoading = false,
                                isSaveButtonVisible = false
                            )
                        }
                        onPhoneVerifyClicked(phone)
                    } else {
                        // Number is already verified: shown as "number taken"
                        setErrorMessage(resourceProvider.getFormattedString(2131953747))
                    }
                }
                .onFailure { e ->
                    when (e) {
                        is PhoneNumberNotAvailableError -> setErrorMessage(resourceProvider.getFormattedString(2131953747))
                        is PhoneNumberNotValidUsNumberError -> setErrorMessage(resourceProvider.getFormattedString(2131953732))
                        else -> {
                            // Clearing through setErrorMessage also ends loading, so the form is
                            // usable again when the error event is shown.
                            setErrorMessage("")
                            requestErrorEvents.emit(RequestError.toRequestError(e))
                        }
                    }
                }
        }
    }

    /**
     * Always sets isLoading false along with the text. An empty string removes the error.
     */
    fun setErrorMessage(value: String) {
        addPhoneState.update {
            it.copy(
                phoneNumberTakenError = value,
                isLoading = false
            )
        }
    }

    /**
     * Delegates so that both verify actions open the same OTP sheet.
     */
    override fun onPhoneVerifyActionClicked(phone: PersonalPhone) {
        onPhoneVerifyClicked(phone)
    }

    /**
     * Does nothing unless the screen came from MFA. Otherwise it creates an MFA device for the
     * verified phone. data.phoneEntity must be non-null, because !! throws NullPointerException
     * otherwise.
     */
    override fun onVerificationFlowResult(data: VerificationFlowData) {
        viewModelScope.launch {
            if (!phonesUiState.value.comingFromMFA) {
                return@launch
            }
            val result = mfaRepository.createDevice(
                method = mfaMethod,
                contact = MfaPhoneContact(data.phoneEntity!!)
            )

            result.onSuccess {
                // One verified phone and no verified emails selects
                // mfa_phone_added_recovery_set_toast. Two phones, or one phone plus one email,
                // selects recovery_phone_added_toast.
                val messRes =
                    if (phonesUiState.value.verifiedPhones.size == 1 && verifiedPersonalEmails.value.isEmpty()) {
                        R.string.mfa_phone_added_recovery_set_toast
                    } else {
                        R.string.recovery_phone_added_toast
                    }
                messageResIdEvents.offerSucceeded(messRes)
                // Returns to the MFA destination, named by its class string, through whichever
                // back stack inBottomNavigation selects.
                val go = GoBackEvent(Destination.MultiFactorAuthentication::class.toString(), false)
                if (inBottomNavigation) {
                    navigator.goBackInBottomNav(go)
                } else {
                    navigator.goBack(go)
                }
            }
            result.onFailure {
                requestErrorEvents.emit(RequestError.toRequestError(it))
            }
        }
    }

    /**
     * A phone in use as an enabled MFA method gets a confirmation sheet first. Any other phone is
     * deleted at once.
     */
    override fun onPhoneDeleted(id: Long) {
        viewModelScope.launch {
            if (mfaRepository.isMethodEnabled(id)) {
                bottomSheetEvents.offerSucceeded(RemoveRecoveryAndMFABottomSheet(id))
            } else {
                deletePhoneInfo(id)
            }
        }
    }

    override fun onRemoveRecoveryAndMfaConfirmed(id: Long) {
        viewModelScope.launch {
            // The MFA method must be changed before the phone is deleted. If no method type is
            // found, an error is reported and nothing is deleted.
            val methodType = mfaRepository.findMethodType(id)
                ?: run {
                    requestErrorEvents.emit(RequestError.toRequestError(LocalDataNotPresentException()))
                    return@launch
                }
            // The phone is deleted only in onSuccess, so a failed update leaves it in place and
            // reports the error.
            mfaRepository.updateMethodType(
                recoveryId = id,
                type = methodType
            ).onSuccess {
                deletePhoneInfo(id)
            }.onFailure {
                requestErrorEvents.emit(RequestError.toRequestError(it))
            }
        }

    }

    /**
     * Opens the actions sheet for the tapped phone; no state changes here.
     */
    override fun onPhoneSelected(phone: PersonalPhone) {
        bottomSheetEvents.offerSucceeded(RecoveryPhoneActionsBottomSheet(phone))
    }

    /**
     * Starts an OTP flow carrying the phone as phoneEntity, the field onVerificationFlowResult
     * later reads.
     */
    override fun onPhoneVerifyClicked(personalPhone: PersonalPhone) {
        bottomSheetEvents.offerSucceeded(
            VerificationFlowBottomSheet(
                AddPhoneRecoveryVerificationFlowData(
                    flow = VerificationProcessFlowType.OTP,
                    phoneEntity = personalPhone
                )
            )
        )
    }

    /**
     * Only failure is reported. Success emits no event or message here.
     */
    override fun onMakePhonePrimaryClicked(id: Long) {
        viewModelScope.launch {
            personalPhoneRepository.setPrimaryPhone(id, true).onFailure {
                requestErrorEvents.emit(RequestError.toRequestError(it))
            }
        }
    }

    /**
     * The extension takes label first and value second, the reverse of this method's parameters.
     */
    override fun copyToClipboard(context: Context, value: String, label: String) {
        context.copyToClipboard(label, value)
    }

    /**
     * Every edit replaces the stored number and clears any earlier error. Save is shown only for
     * NumberValidity.Valid, so an invalid edit hides it again.
     */
    override fun onPhoneNumberChanged(newState: ValidatedPhoneNumber) {
        validatedPhoneNumber.value = newState
        addPhoneState.update {
            it.copy(
                phoneNumberTakenError = "",
                isSaveButtonVisible = newState.validity == NumberValidity.Valid
            )
        }
    }

    /**
     * Shared by direct deletion and deletion after the MFA method update. Only failures produce an
     * event.
     */
    private suspend fun deletePhoneInfo(id: Long) {
        personalPhoneRepository.deletePersonalPhone(id).onFailure { e ->
            requestErrorEvents.emit(RequestError.toRequestError(e))
        }
    }

    /**
     * Passes no back event, so unlike the MFA success path no target destination is named. The
     * stack used follows inBottomNavigation.
     */
    override fun onBackPressed() {
        if (inBottomNavigation) {
            navigator.goBackInBottomNav(null)
        } else {
            navigator.goBack(null)
        }
    }
}
