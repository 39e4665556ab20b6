/*
 * A view model drives a one-time-code verification sheet for a personal email or phone.
 * sendCodeFor stores the incoming flow data in the slot for its subtype, copies its email, phone
 * and verification type, and asks the matching repository to send a code. The session returned by
 * that send is kept, and it is read again when the user enters six characters and taps next, which
 * calls verifyCodeForEmail or verifyCodeForPhone. Mutable state flows report sending, verifying,
 * submitting and resend status to the UI, and request failures go out through requestErrors.
 * completedFlowData and summaryFlowData rebuild the stored flow data with the current entities
 * from the first initialised slot, so sendCodeFor must run before either is read.
 */
package app.android.cloaked.features.verification.verify

import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.VerificationCodeSessionInfo
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.AddEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.CommunicationForwardingSettingsVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.EmailForwardedToPersonalEmailVerificationFlowData
import app.android.cloaked.features.verification.EmailForwardingVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.repository.profile.DefaultPersonalEmailRepository
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * Serves both the actions the sheet calls and the states it observes; analyticsManager is used
 * only in init, so it is not kept as a property.
 */
@HiltViewModel
class VerificationPinCodeViewModel @Inject constructor(
    private val personalEmailRepository: DefaultPersonalEmailRepository,
    private val personalPhoneRepository: DefaultPersonalPhoneRepository,
    analyticsManager: AnalyticsManager,
) : ViewModel(), VerificationActions, VerificationStates {

    /** region VerificationFlowStates */
    /**
     * Initial flow types
     */
    lateinit var activityInitFlowData: ActivityInitVerificationFlowData
    /**
     * sendCodeFor sets the one slot that matches the data's subtype, and the two getters check the
     * slots in this declaration order and use the first initialised one, so this order decides
     * which slot wins if more than one has been set on the same instance.
     */
    lateinit var cachedCommunicationSettingsVerificationFlow: CommunicationSettingsVerificationFlowData
    lateinit var cachedCommunicationForwardingSettingsVerificationData: CommunicationForwardingSettingsVerificationFlowData
    lateinit var cachedEmailForwardingVerificationFlowData: EmailForwardingVerificationFlowData
    lateinit var cachedAddSecurityEmailRecoveryVerificationFlowData: AddSecurityEmailRecoveryVerificationFlowData
    lateinit var cachedEmailForwardedToPersonalEmailVerificationData: EmailForwardedToPersonalEmailVerificationFlowData
    lateinit var cachedAddEmailRecoveryVerificationFlowData: AddEmailRecoveryVerificationFlowData
    lateinit var cachedAddPhoneRecoveryVerificationFlowData: AddPhoneRecoveryVerificationFlowData

    /**
     * Optional parameter for flow types that have email and/or phone fields requiring verification
     */
    var emailEntity: PersonalEmail? = null
    /**
     * Both entities are overwritten from the flow data on each sendCodeFor and replaced by a copy
     * with verified = true after a successful check; that copy is what the completed and summary
     * data carry back.
     */
    var phoneEntity: PersonalPhone? = null

    /**
     * Email selects the email repository, and every other VerificationType value goes down the
     * phone path, both when sending and when checking a code.
     */
    var verificationType: VerificationType = VerificationType.Email
    /**
     * Set only by a successful send; both verify methods return without doing anything until it
     * exists, and each later send replaces it, so the newest session token is the one used.
     */
    private lateinit var cachedVerificationCodeSession: VerificationCodeSessionInfo
    /** endregion */

    /** region VerificationStates*/
    override val verificationCode = MutableStateFlow("")
    /**
     * Set by onCodeChanged to whether the entered code has exactly six characters;
     * onNextButtonClicked acts only while it is true.
     */
    override val isSending = MutableStateFlow(false)
    /**
     * True while a validation request runs; a send sets it to the caller's flag, and every caller
     * here passes false.
     */
    override val isVerifying = MutableStateFlow(false)
    /**
     * Set true when a code check fails or returns unverified, and set back to false when the user
     * edits the code, on dismiss, or when summaryFlowData is read.
     */
    override val isSubmitting = MutableStateFlow(false)
    /**
     * True from onResendCode until the countdown's callback runs; a failed send also sets it
     * false.
     */
    override val resendEnabled = MutableStateFlow(false)
    /**
     * Only handed to the resend countdown timer; nothing else in this class writes it.
     */
    override val codeInput = MutableStateFlow("")
    override val errorEvents: UiEventsFlow<Boolean> = UiEventsFlow()
    /**
     * Emitted from summaryFlowData by every branch except the activity-init one.
     */
    override val successEvents: UiEventsFlow<Boolean> = UiEventsFlow()

    /**
     * Flow data completed with the verified email and/or phone
     */
    override val completedFlowData: VerificationFlowData
        get() = when {
            ::activityInitFlowData.isInitialized ->
                activityInitFlowData.copy(
                    flow = VerificationProcessFlowType.SUMMARY,
                    emailEntity = emailEntity, phoneEntity = phoneEntity
                )

            ::cachedCommunicationSettingsVerificationFlow.isInitialized ->
                cachedCommunicationSettingsVerificationFlow.copy(
                    emailEntity = emailEntity, phoneEntity = phoneEntity
                )

            ::cachedCommunicationForwardingSettingsVerificationData.isInitialized ->
                cachedCommunicationForwardingSettingsVerificationData.copy(
                    emailEntity = emailEntity, phoneEntity = phoneEntity
                )

            ::cachedEmailForwardingVerificationFlowData.isInitialized ->
                cachedEmailForwardingVerificationFlowData.copy(emailEntity = emailEntity)

            ::cachedAddSecurityEmailRecoveryVerificationFlowData.isInitialized ->
                cachedAddSecurityEmailRecoveryVerificationFlowData.copy(emailEntity = emailEntity)

            ::cachedEmailForwardedToPersonalEmailVerificationData.isInitialized ->
                cachedEmailForwardedToPersonalEmailVerificationData.copy(emailEntity = emailEntity)

            ::cachedAddEmailRecoveryVerificationFlowData.isInitialized ->
                cachedAddEmailRecoveryVerificationFlowData.copy(emailEntity = emailEntity)

            ::cachedAddPhoneRecoveryVerificationFlowData.isInitialized ->
                cachedAddPhoneRecoveryVerificationFlowData.copy(phoneEntity = phoneEntity)

            else -> error("Verification flow data completion only supported for communication settings, Email Forwarding and Add Recovery information (Phone or Email)")
        }

    /**
     * Summary flow data
     */
    override val summaryFlowData: VerificationFlowData
        get() {
            // Reading this getter has side effects: it resets the sending, submitting and code
            // state and stores the rebuilt data back into its slot, so each read changes the view
            // model.
            isSending.value = false
            isSubmitting.value = false
            verificationCode.value = ""
            // Only the activity-init and the two communication-settings branches switch flow to
            // SUMMARY; the other branches swap in the entity and keep their existing flow value.
            return when {
                ::activityInitFlowData.isInitialized ->
                    activityInitFlowData.copy(
                        flow = VerificationProcessFlowType.SUMMARY,
                        emailEntity = emailEntity,
                        phoneEntity = phoneEntity
                    ).also { activityInitFlowData = it }

                ::cachedCommunicationSettingsVerificationFlow.isInitialized -> {
                    // Writing the copy back means a later completedFlowData read starts from this
                    // SUMMARY copy, not from the data first passed to sendCodeFor.
                    cachedCommunicationSettingsVerificationFlow = cachedCommunicationSettingsVerificationFlow.copy(
                        flow = VerificationProcessFlowType.SUMMARY,
                        emailEntity = emailEntity,
                        phoneEntity = phoneEntity
                    )
                    // Unlike the activity-init branch, each cached branch emits a success event
                    // before it returns its data.
                    successEvents.offerSucceeded(true)
                    cachedCommunicationSettingsVerificationFlow
                }

                ::cachedCommunicationForwardingSettingsVerificationData.isInitialized -> {
                    cachedCommunicationForwardingSettingsVerificationData =
                        cachedCommunicationForwardingSettingsVerificationData.copy(
                            flow = VerificationProcessFlowType.SUMMARY,
                            emailEntity = emailEntity,
                            phoneEntity = phoneEntity
                        )
                    successEvents.offerSucceeded(true)
                    cachedCommunicationForwardingSettingsVerificationData
                }

                ::cachedEmailForwardingVerificationFlowData.isInitialized -> {
                    cachedEmailForwardingVerificationFlowData =
                        cachedEmailForwardingVerificationFlowData.copy(emailEntity = emailEntity)
                    successEvents.offerSucceeded(true)
                    cachedEmailForwardingVerificationFlowData
                }

                ::cachedAddSecurityEmailRecoveryVerificationFlowData.isInitialized -> {
                    cachedAddSecurityEmailRecoveryVerificationFlowData =
                        cachedAddSecurityEmailRecoveryVerificationFlowData.copy(emailEntity = emailEntity)
                    successEvents.offerSucceeded(true)
                    cachedAddSecurityEmailRecoveryVerificationFlowData
                }

                ::cachedEmailForwardedToPersonalEmailVerificationData.isInitialized -> {
                    cachedEmailForwardedToPersonalEmailVerificationData =
                        cachedEmailForwardedToPersonalEmailVerificationData.copy(emailEntity = emailEntity)
                    successEvents.offerSucceeded(true)
                    cachedEmailForwardedToPersonalEmailVerificationData
                }

                ::cachedAddEmailRecoveryVerificationFlowData.isInitialized -> {
                    cachedAddEmailRecoveryVerificationFlowData =
                        cachedAddEmailRecoveryVerificationFlowData.copy(emailEntity = emailEntity)
                    successEvents.offerSucceeded(true)
                    cachedAddEmailRecoveryVerificationFlowData
                }

                ::cachedAddPhoneRecoveryVerificationFlowData.isInitialized -> {
                    cachedAddPhoneRecoveryVerificationFlowData =
                        cachedAddPhoneRecoveryVerificationFlowData.copy(phoneEntity = phoneEntity)
                    successEvents.offerSucceeded(true)
                    cachedAddPhoneRecoveryVerificationFlowData
                }

                else -> error("Verification flow data not initialized on activity, communication settings or Add New Recovery (Phone or Email)")
            }
        }

    /**
     * Receives every send, validate and set-primary failure, each mapped through
     * RequestError.toRequestError.
     */
    val requestErrors = UiEventsFlow<RequestError>()
    /** endregion */

    init {
        // Tracked once per view model instance, when it is created.
        analyticsManager.track(RecoveryInfoEvent.OtpVerificationScreen)
    }

    /**
     * Takes the flow data the sheet was opened with: keeps it in its slot, takes its email, phone
     * and verification type, and sends the first code.
     */
    fun sendCodeFor(data: VerificationFlowData) {
        // Each subtype goes to its own slot; a slot set by an earlier call on the same instance
        // stays set, and then the getters' order decides which one they use.
        when (data) {
            is ActivityInitVerificationFlowData -> activityInitFlowData = data
            is CommunicationSettingsVerificationFlowData -> cachedCommunicationSettingsVerificationFlow = data
            is CommunicationForwardingSettingsVerificationFlowData -> cachedCommunicationForwardingSettingsVerificationData = data
            is EmailForwardingVerificationFlowData -> cachedEmailForwardingVerificationFlowData = data
            is AddSecurityEmailRecoveryVerificationFlowData -> cachedAddSecurityEmailRecoveryVerificationFlowData = data
            is EmailForwardedToPersonalEmailVerificationFlowData -> cachedEmailForwardedToPersonalEmailVerificationData = data
            is AddEmailRecoveryVerificationFlowData -> cachedAddEmailRecoveryVerificationFlowData = data
            is AddPhoneRecoveryVerificationFlowData -> cachedAddPhoneRecoveryVerificationFlowData = data
        }
        // Taken from the data just stored, so the send below targets this data's email or phone
        // and type.
        emailEntity = data.emailEntity
        phoneEntity = data.phoneEntity
        verificationType = data.type
        sendCode()
    }

    /**
     * Launched on viewModelScope, so the request is cancelled if the view model is cleared before
     * it ends.
     */
    fun sendCode() {
        viewModelScope.launch {
            handleSendingOtpCodes(false)
        }
    }

    /**
     * Runs on the IO dispatcher; if the entity chosen by verificationType is null, nothing is sent
     * and no state changes.
     */
    private suspend fun handleSendingOtpCodes(updateIsVerifying: Boolean) = withContext(Dispatchers.IO) {
        when (verificationType) {
            VerificationType.Email -> {
                emailEntity?.let { sendCodeForEmail(it.id, updateIsVerifying) }
            }

            else -> {
                phoneEntity?.let { sendCodeForPhone(it.id, updateIsVerifying) }
            }
        }
    }

    /**
     * On success the new session is stored and any typed code is cleared; on failure resend is
     * disabled and the error is reported. In both outcomes isVerifying ends false.
     */
    private suspend fun sendCodeForEmail(emailId: Long, updateIsVerifying: Boolean) {
        isVerifying.value = updateIsVerifying
        personalEmailRepository.sendVerificationEmail(emailId).onSuccess {
            cachedVerificationCodeSession = it
            isVerifying.value = false
            verificationCode.value = ""
        }.onFailure {
            isVerifying.value = false
            resendEnabled.value = false
            requestErrors.emit(RequestError.toRequestError(error = it))
        }
    }

    /**
     * Same steps as the email path, using the phone repository and the phone's id.
     */
    private suspend fun sendCodeForPhone(phoneId: Long, updateIsVerifying: Boolean) {
        isVerifying.value = updateIsVerifying
        personalPhoneRepository.sendVerificationPhone(phoneId = phoneId).onSuccess {
            cachedVerificationCodeSession = it
            isVerifying.value = false
            verificationCode.value = ""
        }.onFailure {
            isVerifying.value = false
            resendEnabled.value = false
            requestErrors.emit(RequestError.toRequestError(error = it))
        }
    }

    /**
     * Takes the recovery value and session token from the last send session; without a session it
     * returns at once and isVerifying stays unchanged.
     */
    suspend fun verifyCodeForEmail(emailId: Long, code: String) {
        if (!::cachedVerificationCodeSession.isInitialized) return
        cachedVerificationCodeSession.let { session ->
            isVerifying.value = true
            personalEmailRepository.validateVerificationCode(
                id = emailId,
                recoveryCodeValue = session.recoveryValue,
                verificationCodeValue = code,
                sessionToken = session.sessionToken,
            ).onSuccess {
                isVerifying.value = false
                // An unverified result sets isSubmitting, the same state a request failure sets
                // below.
                when (it.verified) {
                    false -> {
                        isSubmitting.value = true
                    }

                    true -> {
                        // Only the local copy changes here; the entity carries verified = true
                        // into completedFlowData and summaryFlowData.
                        emailEntity = emailEntity?.copy(verified = true)
                        errorEvents.emit(true)
                        isSubmitting.value = false
                    }
                }
            }.onFailure {
                isVerifying.value = false
                isSubmitting.value = true
                requestErrors.emit(RequestError.toRequestError(error = it))
            }
        }
    }

    /**
     * Phone counterpart of verifyCodeForEmail; the session's recovery value is sent as the phone
     * number.
     */
    suspend fun verifyCodeForPhone(phoneId: Long, code: String) {
        if (!::cachedVerificationCodeSession.isInitialized) return
        cachedVerificationCodeSession.let { session ->
            isVerifying.value = true
            personalPhoneRepository.validateVerificationCode(
                phoneId = phoneId,
                verificationCode = code,
                phoneNumber = session.recoveryValue,
                sessionToken = session.sessionToken
            ).onSuccess {
                isVerifying.value = false
                when (it.verified) {
                    false -> {
                        isSubmitting.value = true
                    }

                    true -> {
                        phoneEntity = phoneEntity?.copy(verified = true)
                        // When hasPersonalPhones reports false, the newly verified phone is first
                        // made primary, and that call finishes the state updates; otherwise they
                        // finish here directly.
                        if (personalPhoneRepository.hasPersonalPhones()) {
                            errorEvents.emit(true)
                            isSubmitting.value = false
                        } else {
                            updatePhoneToPrimary(phoneId, true)
                        }
                    }
                }
            }.onFailure {
                isVerifying.value = false
                isSubmitting.value = true
                requestErrors.emit(RequestError.toRequestError(error = it))
            }
        }
    }

    /**
     * Also called from phone verification; both outcomes end verifying, success clears
     * isSubmitting, and failure sets it and reports the error.
     */
    suspend fun updatePhoneToPrimary(phoneId: Long, primary: Boolean) {
        personalPhoneRepository.setPrimaryPhone(id = phoneId, isPrimary = primary)
            .onSuccess {
                isVerifying.value = false
                errorEvents.emit(true)
                isSubmitting.value = false
            }.onFailure {
                isVerifying.value = false
                isSubmitting.value = true
                requestErrors.emit(RequestError.toRequestError(error = it))
            }
    }

    /**
     * Clears the same three values that summaryFlowData resets, but leaves the session, slots and
     * entities as they are.
     */
    override fun onDismiss() {
        isSending.value = false
        isSubmitting.value = false
        verificationCode.value = ""
    }

    /**
     * Uses the current verificationCode value; a code that is not exactly six characters makes
     * isSending false, so the tap does nothing.
     */
    override fun onNextButtonClicked() {
        if (isSending.value) {
            viewModelScope.launch {
                when (verificationType) {
                    VerificationType.Email -> {
                        emailEntity?.let { verifyCodeForEmail(it.id, verificationCode.value) }
                    }

                    else -> {
                        phoneEntity?.let { verifyCodeForPhone(it.id, verificationCode.value) }
                    }
                }
            }
        }
    }

    /**
     * Example: typing 12345 sets isSending false, the sixth digit making 123456 sets it true, and
     * a seventh character sets it false again.
     */
    override fun onCodeChanged(currentCode: String) {
        verificationCode.value = currentCode
        isSubmitting.value = false
        isSending.value = verificationCode.value.length == 6
    }

    /**
     * resendEnabled stays true until the timer calls the lambda passed here, which sets it back to
     * false; the new code is requested at once, separately from the timer.
     */
    override fun onResendCode() {
        resendEnabled.value = true
        SendOtpCodeCountDownTimer(codeInput) {
            resendEnabled.value = false
        }.start()

        // A failed send sets resendEnabled false, which can happen before the timer calls its
        // lambda.
        viewModelScope.launch {
            handleSendingOtpCodes(false)
        }

    }
}
