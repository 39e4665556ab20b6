/*
 * Holds and edits one identity's email communication setting, seeded from saved navigation
 * arguments, and saves it when the user leaves the screen. The setting lives in a private
 * MutableStateFlow that the toggle, destination and selection actions rewrite through copy, and
 * uiState mirrors it for the screen. Verified personal emails and, when the prompt preference
 * allows it, the account-wide forwarding setting are collected eagerly so that actions can read
 * their current values. Bottom sheets and request errors go out as one-shot events, and onBack
 * saves the setting, navigates back and may then open the global forwarding prompt.
 */
package app.android.cloaked.features.identity.communication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultCloakGlobalForwardingPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUiState
import app.android.cloaked.features.identity.communication.common.ChangeForwardingSettingActions
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class EmailForwardingSettingViewModel @Inject constructor(
    private val communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    private val personalEmailRepository: PersonalEmailRepository,
    private val globalForwardingPreferences: DefaultCloakGlobalForwardingPreferences,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    forwardingSettingsRepository: DefaultForwardingSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    ChangeForwardingSettingActions,
    ChangeEmailForwardingActions {
    /**
     * checkNotNull throws IllegalStateException during construction if the "identity_id" argument
     * is absent, so the screen must always be opened with it.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))
    /**
     * Eager sharing starts loading at construction so onToggleForwarding can read .value
     * synchronously; until the loader delivers, or when its data is null, the list is empty and
     * the toggle routes to verifying a new address.
     */
    val verifiedEmails = personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
        .map { it.data?.filter { pe -> pe.verified } ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The preference is read only once, at construction; when it is off, this flow stays null for
     * the ViewModel's lifetime and no global settings are requested.
     */
    val accountForwardingSetting: StateFlow<AccountForwardingSetting?> =
        if (globalForwardingPreferences.shouldShowEmailForwardingPrompt()) {
            forwardingSettingsRepository.getGlobalForwardingSettings(viewModelScope)
                .map { it.data }
                .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        } else {
            MutableStateFlow(null)
        }

    /**
     * The cast throws ClassCastException if "current_setting" holds a CommunicationSetting of
     * another subtype.
     */
    private val emailCommunicationSetting = MutableStateFlow(
        checkNotNull(savedStateHandle.get<CommunicationSetting>("current_setting")) as EmailCommunicationSetting,
    )

    /**
     * The initial value is built from the same current setting, so the first frame matches it
     * before the mapping runs; WhileSubscribed stops the mapping while nothing collects.
     */
    val uiState = emailCommunicationSetting.map {
        ChangeCommunicationSettingUiState(it, ActivityType.Email)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ChangeCommunicationSettingUiState(
            emailCommunicationSetting.value, ActivityType.Email,
        ),
    )

    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    val saving = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()

    override fun onToggleForwarding() {
        if (verifiedEmails.value.isEmpty()) {
            // No verified address to choose from yet: start verifying a new one
            onDisableForwarding()
        } else {
            // When the setting has no email yet, -1 is passed as the selected id.
            val recoveryEmailsList = AccountEmailsChooserList(
                verifiedEmails.value,
                emailCommunicationSetting.value.email?.id ?: -1,
            )

            val recoveryData = AccountEmailsRecoveryData(
                cloakID = identityId,
                verifiedPersonalData = recoveryEmailsList,
            )

            bottomSheetEvents.offerSucceeded(
                AccountRecoveryInformationalSheet(recoveryData),
            )
        }
    }

    /**
     * BlockAll makes this a no-op. Otherwise Forward flips to Push; any other send rule becomes
     * Forward only if an email is already set, and with no email it falls back to
     * onToggleForwarding so the user picks or verifies one first.
     */
    override fun onChangeDestination() {
        if (emailCommunicationSetting.value.filterRule == CommunicationFilterRule.BlockAll) {
            return
        }
        if (emailCommunicationSetting.value.sendRule == CommunicationSendRule.Forward) {
            emailCommunicationSetting.update {
                it.copy(sendRule = CommunicationSendRule.Push)
            }
        } else if (emailCommunicationSetting.value.email != null) {
            emailCommunicationSetting.update {
                it.copy(sendRule = CommunicationSendRule.Forward)
            }
        } else {
            onToggleForwarding()
        }
    }

    /**
     * Opens verification in INPUT mode with no existing email or phone, so the user enters a new
     * address; nothing in the setting is changed here.
     */
    override fun onDisableForwarding() {
        viewModelScope.launch {
            onVerificationRequired(
                data = CommunicationSettingsVerificationFlowData(
                    flow = VerificationProcessFlowType.INPUT,
                    type = VerificationType.Email,
                    emailEntity = null,
                    phoneEntity = null,
                ),
            )
        }
    }

    override fun onBack() {
        viewModelScope.launch {
            // saving stays true for the whole request and is reset after either outcome.
            saving.value = true
            communicationSettingsRepository.updateEmailCommunicationSetting(
                identityId,
                emailCommunicationSetting.value,
            ).onSuccess {
                // Records whether the saved send rule is Forward, e.g. true after onEmailSelected,
                // false after switching to Push.
                analyticsManager.track(
                    IdentityEvent.ForwardingChanged(
                        ContactType.EMAIL,
                        emailCommunicationSetting.value.sendRule == CommunicationSendRule.Forward,
                    ),
                )
                // Navigation back happens before the prompt check, so the prompt opens on top of
                // the previous screen. The prompt needs an email in the setting, the preference
                // still on, and no email in the account-wide setting; a null
                // accountForwardingSetting also passes.
                navigator.navigateBack(null)
                emailCommunicationSetting.value.email?.let { personalEmail ->
                    if (globalForwardingPreferences.shouldShowEmailForwardingPrompt() &&
                        accountForwardingSetting.value?.email == null
                    ) {
                        showGlobalForwardingPromptScreen(personalEmail)
                    }
                }
            }.onFailure {
                // On failure the screen stays open with the edits still unsaved, and the throwable
                // is converted to a RequestError for the error event.
                errorEvents.emit(RequestError.toRequestError(it))
            }
            saving.value = false
        }
    }

    /**
     * Runs in its own coroutine and passes the EMAIL type, the current setting, the identity id
     * and the chosen address to the prompt destination.
     */
    private fun showGlobalForwardingPromptScreen(personalEmail: PersonalEmail) {
        viewModelScope.launch {
            navigator.navigate(
                Destination.GlobalForwardingPrompt(
                    ForwardingType.EMAIL,
                    null,
                    emailCommunicationSetting.value,
                    identityId,
                    personalEmail = personalEmail,
                ),
            )
        }
    }

    /**
     * Choosing an address also sets Forward, so picking from the chooser turns forwarding on in
     * one step; nothing is saved until onBack.
     */
    override fun onEmailSelected(verifiedEmail: PersonalEmail) {
        emailCommunicationSetting.update {
            it.copy(email = verifiedEmail, sendRule = CommunicationSendRule.Forward)
        }
    }

    /**
     * Both onDisableForwarding and outside callers reach verification through this one-shot sheet
     * event.
     */
    override fun onVerificationRequired(data: VerificationFlowData) {
        bottomSheetEvents.offerSucceeded(VerificationFlowBottomSheet(data))
    }
}
