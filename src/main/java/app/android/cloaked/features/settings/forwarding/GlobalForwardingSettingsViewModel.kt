/*
 * Drives the account-wide forwarding settings screen, where email and call/text forwarding each
 * have a recipient and an on/off switch. On creation it loads the verified personal emails and
 * phones and the saved global forwarding settings. Saved settings fill each section's recipient
 * and toggle, and the primary verified contact is the fallback when nothing is saved. User actions
 * update two private selections and the sections' UI state, or push chooser and verification
 * sheets through an event flow. Saving builds an AccountForwardingSetting from the selections
 * whose toggles are on, then navigates back on success or emits an error on failure.
 */
package app.android.cloaked.features.settings.forwarding

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.identity.communication.phone.ChangePhoneForwardingActions
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Implements the screen's state and action interfaces as well as the email and phone forwarding
 * action interfaces, so one instance is the callback target for both sections and for the chooser
 * sheets.
 */
@HiltViewModel
class GlobalForwardingSettingsViewModel @Inject constructor(
    private val forwardingSettingsRepository: DefaultForwardingSettingsRepository,
    private val personalEmailRepository: PersonalEmailRepository,
    private val personalPhoneRepository: PersonalPhoneRepository,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
) : ViewModel(),
    GlobalForwardingSettingsActions,
    GlobalForwardingSettingsStates,
    ChangeEmailForwardingActions,
    ChangePhoneForwardingActions {
    /**
     * Each section holds a mutable uiState. The load handler and the selection callbacks write its
     * recipient and forwarding flag, and onDone reads them back.
     */
    override val emailSection = ForwardingSectionState(ForwardingType.EMAIL)
    override val smsSection = ForwardingSectionState(ForwardingType.CALL_TEXT)
    /**
     * The click and verification callbacks push the sheets to show here, and the UI collects them.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    /**
     * Starts true, so the screen shows loading until the forwarding-settings request first emits.
     * isSaving covers only the save call in onDone.
     */
    val isLoading = MutableStateFlow(true)
    val isSaving = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * These are the recipients onDone saves when the matching toggle is on. They come from the
     * saved settings, the primary fallback or the chooser callbacks.
     */
    private var selectedEmail: PersonalEmail? = null
    private var selectedPhone: PersonalPhone? = null

    // Primary verified contacts, used as the recipient when no forwarding is configured yet.
    private var defaultEmail: PersonalEmail? = null
    private var defaultPhone: PersonalPhone? = null

    /**
     * Keeps only verified emails and treats a missing resource payload as an empty list. Each
     * emission also sets defaultEmail to the first primary entry, or to null if none is primary.
     * Eager sharing starts collecting in viewModelScope at construction, so defaultEmail is
     * tracked before the UI subscribes; value stays an empty list until the loader first emits.
     */
    val verifiedPersonalEmails =
        personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
            .map { resource -> resource.data?.filter { it.verified } ?: emptyList() }
            .onEach { defaultEmail = it.firstOrNull { email -> email.primary } }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )

    /**
     * Phones use the same pipeline: verified entries only, and defaultPhone becomes the first
     * primary phone.
     */
    val verifiedPersonalPhones =
        personalPhoneRepository.createPersonalPhoneLoader(viewModelScope).data
            .map { resource -> resource.data?.filter { it.verified } ?: emptyList() }
            .onEach { defaultPhone = it.firstOrNull { phone -> phone.primary } }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )

    init {
        // Handles each Resource the settings request emits for as long as viewModelScope is alive.
        forwardingSettingsRepository
            .getGlobalForwardingSettings(viewModelScope)
            .onEach {
                when (it) {
                    is Resource.Loading -> {
                        isLoading.value = true
                    }

                    is Resource.Success -> {
                        isLoading.value = false
                        // data can be null on success; the safe calls below then take the fallback
                        // branch for both sections.
                        val settings = it.data
                        val forwardEmail = settings?.email
                        // A saved email means forwarding is active, so its address is shown and
                        // the toggle is turned on.
                        if (forwardEmail != null) {
                            selectedEmail = forwardEmail
                            emailSection.uiState.value =
                                emailSection.uiState.value.copy(
                                    recipient = forwardEmail.address,
                                )
                            emailSection.setForwardingEnabled(true)
                        } else {
                            // With nothing saved, the primary verified email is preselected but
                            // the toggle is turned off. If defaultEmail is still null here,
                            // because no email is primary or the email list has not emitted yet,
                            // selectedEmail and the section keep their previous values. Example:
                            // the saved settings hold only a phone and a primary email exists, so
                            // the email section shows that address with forwarding off.
                            defaultEmail?.let { email ->
                                selectedEmail = email
                                emailSection.uiState.value =
                                    emailSection.uiState.value.copy(
                                        recipient = email.address,
                                    )
                                emailSection.setForwardingEnabled(false)
                            }
                        }

                        val forwardPhone = settings?.phone
                        // The phone section follows the email rule: a saved number wins and turns
                        // forwarding on, otherwise the primary verified phone is preselected with
                        // forwarding off.
                        if (forwardPhone != null) {
                            selectedPhone = forwardPhone
                            smsSection.uiState.value =
                                smsSection.uiState.value.copy(
                                    recipient = forwardPhone.number,
                                )
                            smsSection.setForwardingEnabled(true)
                        } else {
                            defaultPhone?.let { phone ->
                                selectedPhone = phone
                                smsSection.uiState.value =
                                    smsSection.uiState.value.copy(
                                        recipient = phone.number,
                                    )
                                smsSection.setForwardingEnabled(false)
                            }
                        }
                    }

                    is Resource.Error -> {
                        // Loading is also cleared on failure and the error is handed to the UI;
                        // both sections keep whatever they held before.
                        isLoading.value = false
                        errorEvents.offerSucceeded(it.error)
                    }
                }
            }.launchIn(viewModelScope)

        // init runs once, so this is tracked once per ViewModel instance.
        analyticsManager.track(SettingsEvent.GlobalForwardingScreen)
    }

    fun onBackClick() {
        navigator.navigateBack()
    }

    /**
     * Sets only the email section's forwarding flag; nothing is persisted until onDone.
     */
    override fun onNotificationToggled(toggled: Boolean) {
        emailSection.setForwardingEnabled(toggled)
    }

    /**
     * Sets only the call/text section's forwarding flag; nothing is persisted until onDone.
     */
    override fun onForwardingToggled(toggled: Boolean) {
        smsSection.setForwardingEnabled(toggled)
    }

    /**
     * With no verified emails there is nothing to choose, so the email verification input sheet
     * opens instead. Otherwise a chooser lists the verified emails and marks the current
     * selection.
     */
    override fun onRecipientClick() {
        if (verifiedPersonalEmails.value.isEmpty()) {
            onDisableForwarding()
        } else {
            // selectedEmailId falls back to -1L while no email is selected.
            val sheet =
                AccountRecoveryInformationalSheet(
                    data =
                        AccountEmailsRecoveryData(
                            verifiedPersonalData =
                                AccountEmailsChooserList(
                                    personalEmails = verifiedPersonalEmails.value,
                                    selectedEmailId =
                                        selectedEmail?.id
                                            ?: -1L,
                                ),
                            cloakID = 0L,
                        ),
                )
            bottomSheetEvents.offerSucceeded(sheet)
        }
    }

    /**
     * Called from the phone chooser. It changes the pending phone and the displayed number but
     * leaves the toggle unchanged.
     */
    override fun onPhoneSelected(verifiedPhone: PersonalPhone) {
        selectedPhone = verifiedPhone
        smsSection.uiState.value = smsSection.uiState.value.copy(recipient = verifiedPhone.number)
    }

    override fun onBack() {
        // Mirrors onRecipientClick for phones. With no verified phones, the call verification
        // input sheet opens through onForwardingDone; otherwise the phone chooser appears, using
        // -1L as the selected id when no phone is chosen.
        if (verifiedPersonalPhones.value.isEmpty()) {
            onForwardingDone()
        } else {
            val sheet =
                AccountRecoveryInformationalSheet(
                    data =
                        AccountPhonesRecoveryData(
                            verifiedPersonalData =
                                AccountPhonesChooserList(
                                    personalPhones = verifiedPersonalPhones.value,
                                    selectedPhoneId =
                                        selectedPhone?.id
                                            ?: -1L,
                                ),
                            cloakID = 0L,
                        ),
                )
            bottomSheetEvents.offerSucceeded(sheet)
        }
    }

    /**
     * Called from the email chooser. It changes the pending email and the displayed address but
     * leaves the toggle unchanged.
     */
    override fun onEmailSelected(verifiedEmail: PersonalEmail) {
        selectedEmail = verifiedEmail
        emailSection.uiState.value = emailSection.uiState.value.copy(recipient = verifiedEmail.address)
    }

    /**
     * Opens the verification flow at its input step for email. Both entities are null because no
     * existing contact is passed in.
     */
    override fun onDisableForwarding() {
        val sheet =
            VerificationFlowBottomSheet(
                data =
                    CommunicationSettingsVerificationFlowData(
                        flow = VerificationProcessFlowType.INPUT,
                        type = VerificationType.Email,
                        emailEntity = null,
                        phoneEntity = null,
                    ),
            )
        bottomSheetEvents.offerSucceeded(sheet)
    }

    /**
     * Same as onDisableForwarding but with the Call verification type.
     */
    override fun onForwardingDone() {
        val sheet =
            VerificationFlowBottomSheet(
                data =
                    CommunicationSettingsVerificationFlowData(
                        flow = VerificationProcessFlowType.INPUT,
                        type = VerificationType.Call,
                        emailEntity = null,
                        phoneEntity = null,
                    ),
            )
        bottomSheetEvents.offerSucceeded(sheet)
    }

    /**
     * Each contact is included only if its section's toggle is on when Done is tapped. A disabled
     * section, or an enabled one with no selection, sends null. Example: email toggle on with
     * selectedEmail set and phone toggle off saves the email with a null phone.
     */
    override fun onDone() {
        val accountForwardingSetting =
            AccountForwardingSetting(
                email = selectedEmail.takeIf { emailSection.uiState.value.isForwardingEnabled },
                phone = selectedPhone.takeIf { smsSection.uiState.value.isForwardingEnabled },
            )
        // isSaving is reset before the result is handled, so it clears on both outcomes. Success
        // closes the screen; failure is converted to a RequestError and emitted, and the screen
        // stays open with the user's edits.
        viewModelScope.launch {
            isSaving.value = true
            val result = forwardingSettingsRepository.saveGlobalForwardingSettings(accountForwardingSetting)
            isSaving.value = false

            result.fold(
                onSuccess = {
                    navigator.navigateBack()
                },
                onFailure = {
                    errorEvents.emit(RequestError.toRequestError(it))
                },
            )
        }
    }

    /**
     * Lets another flow request verification by wrapping the data it supplies in a verification
     * sheet.
     */
    override fun onVerificationRequired(data: VerificationFlowData) {
        val sheet = VerificationFlowBottomSheet(data = data)
        bottomSheetEvents.offerSucceeded(sheet)
    }
}
