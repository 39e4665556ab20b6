/*
 * Drives the phone-number entry step of verification. The screen passes each edited number to
 * onPhoneNumberSubmitted, which caches it and records whether it is valid. onBack then sends a
 * valid cached number to addPersonalPhoneNumberUseCase inside viewModelScope. A successful add
 * stores the returned PersonalPhone and emits true on the OTP events. onFlowDataUpdated reads that
 * stored phone, so it attaches null unless an add has succeeded first. Rejections the screen can
 * explain become errorMessage text, and other failures go out on errorEvents.
 */
package app.android.cloaked.features.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.PhoneNumberNotAvailableError
import app.android.cloaked.datasource.network.models.PhoneNumberNotValidUsNumberError
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.CommunicationForwardingSettingsVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PhoneInputVerificationViewModel @Inject constructor(
    private val addPersonalPhoneNumberUseCase: AddPersonalPhoneNumberUseCase,
    resourceProvider: DefaultResourceProvider,
    analyticsManager: AnalyticsManager
) : ViewModel(),
    PhoneInputVerificationActions,
    PhoneInputVerificationStates {
    // logic fields
    private var personalPhone: PersonalPhone? = null
    /**
     * Held under the interface type; only getFormattedString is used, to build the three error
     * strings.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    // UI fields
    private val isLoadingFlow = MutableStateFlow(false)
    /**
     * Backs isPhoneValid and mirrors whether the last submitted number was NumberValidity.Valid.
     */
    private val validState = MutableStateFlow(false)
    private val validatedPhoneNumber: MutableStateFlow<ValidatedPhoneNumber> =
        MutableStateFlow(ValidatedPhoneNumber.EMPTY)
    /**
     * An empty string means no error. It is cleared on every submission and on every flow advance,
     * so a message never outlives the input that caused it.
     */
    override val errorMessage = MutableStateFlow("")

    // Emits true once the phone number was added and the OTP step can start
    private val otpRequiredEvents = UiEventsFlow<Boolean>()
    /**
     * Exposed as resendEvents and fired once each time onFlowDataUpdated advances the flow.
     */
    private val flowCompletedEvents = UiEventsFlow<Unit>()
    val errorEvents = UiEventsFlow<RequestError>()

    init {
        analyticsManager.track(RecoveryInfoEvent.PhoneVerificationInputScreen)
    }

    override val verificationResults: UiEventsFlow<Boolean> = otpRequiredEvents

    override val phoneNumber: MutableStateFlow<ValidatedPhoneNumber>
        get() = validatedPhoneNumber

    override val resendEvents: UiEventsFlow<Unit>
        get() = flowCompletedEvents

    override val isPhoneValid: StateFlow<Boolean>
        get() = validState

    override val isLoading: Flow<Boolean>
        get() = isLoadingFlow

    /**
     * Moves the four known flow-data kinds to the OTP step with personalPhone attached, and passes
     * any other kind through unchanged; the input reset below still runs in every case. Example:
     * ActivityInitVerificationFlowData keeps its other fields through copy, and only flow and
     * phoneEntity are replaced.
     */
    override fun onFlowDataUpdated(currentFlow: VerificationFlowData): VerificationFlowData {
        val newFlow =
            when (currentFlow) {
                is ActivityInitVerificationFlowData -> {
                    currentFlow.copy(
                        flow = VerificationProcessFlowType.OTP,
                        phoneEntity = personalPhone
                    )
                }

                is CommunicationSettingsVerificationFlowData -> {
                    currentFlow.copy(
                        flow = VerificationProcessFlowType.OTP,
                        phoneEntity = personalPhone
                    )
                }

                is AddPhoneRecoveryVerificationFlowData -> {
                    // Built fresh rather than copied, so fields other than flow and phoneEntity
                    // are not carried over from the incoming data.
                    AddPhoneRecoveryVerificationFlowData(
                        flow = VerificationProcessFlowType.OTP,
                        phoneEntity = personalPhone
                    )
                }

                is CommunicationForwardingSettingsVerificationFlowData -> {
                    currentFlow.copy(
                        flow = VerificationProcessFlowType.OTP,
                        phoneEntity = personalPhone
                    )
                }

                else -> {
                    currentFlow
                }
            }
        // After the step change, the code signals resendEvents, clears the entered number and any
        // error, and pushes false to verificationResults, so the latest OTP signal is no longer
        // true.
        flowCompletedEvents.offerSucceeded(Unit)
        validatedPhoneNumber.value = ValidatedPhoneNumber.EMPTY
        errorMessage.value = ""
        otpRequiredEvents.offerSucceeded(false)
        return newFlow
    }

    override fun onPhoneNumberSubmitted(newState: ValidatedPhoneNumber) {
        validatedPhoneNumber.value = newState
        errorMessage.value = ""
        // Only Valid counts; every other validity value leaves isPhoneValid false.
        validState.value = newState.validity == NumberValidity.Valid
    }

    /**
     * Submits the cached number rather than a parameter, so onPhoneNumberSubmitted must already
     * have run with the latest input.
     */
    override fun onBack() {
        if (validatedPhoneNumber.value.validity == NumberValidity.Valid) {
            viewModelScope.launch {
                isLoadingFlow.value = true
                addPersonalPhoneNumberUseCase.add(validatedPhoneNumber.value)
                    .onSuccess {
                        personalPhone = it
                        // A short code is still stored as personalPhone, but it gets the
                        // unavailable message here, so no OTP event fires for it.
                        if (validatedPhoneNumber.value.isShortCode) {
                            errorMessage.value =
                                resourceProvider.getFormattedString(R.string.error_phone_not_available)
                        } else {
                            otpRequiredEvents.emit(true)
                        }
                    }.onFailure {
                        when (it) {
                            is PhoneNumberNotAvailableError -> {
                                errorMessage.value =
                                    resourceProvider.getFormattedString(R.string.error_phone_not_available)
                            }

                            is PhoneNumberNotValidUsNumberError -> {
                                errorMessage.value =
                                    resourceProvider.getFormattedString(R.string.error_invalid_us_phone_number)
                            }

                            else -> {
                                errorEvents.offerSucceeded(RequestError.toRequestError(it))
                            }
                        }
                    }
                // Runs after either branch, so the loading flag drops whether the add succeeded or
                // failed.
                isLoadingFlow.value = false
            }
        } else {
            // Invalid input never reaches the use case and never sets isLoading.
            errorMessage.value =
                resourceProvider.getFormattedString(R.string.error_invalid_phone_number)
        }
    }
}
