/*
 * Lets the user edit one identity's phone forwarding setting for either text messages or calls,
 * and saves the change when they leave the screen. Edits go to a local copy of the setting that
 * starts from the saved-state arguments and is exposed as `uiState`. The action callbacks change
 * that copy or emit one-shot bottom-sheet events. Verified personal phones are loaded eagerly so
 * the phone chooser can read them at once. `onBack` writes the copy through the repository,
 * records analytics and navigates back, then may open the global forwarding prompt.
 */
package app.android.cloaked.features.identity.communication.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.CloakGlobalForwardingPreferences
import app.android.cloaked.datasource.database.preferences.DefaultCloakGlobalForwardingPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUiState
import app.android.cloaked.features.identity.communication.common.ChangeForwardingSettingActions
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CommunicationSettingsRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Implements both action interfaces, so every screen and sheet callback for this setting ends up
 * in this one state holder.
 */
@HiltViewModel
class PhoneForwardingSettingViewModel @Inject constructor(
    communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    private val personalPhoneRepository: PersonalPhoneRepository,
    globalForwardingPreferences: DefaultCloakGlobalForwardingPreferences,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    forwardingSettingsRepository: DefaultForwardingSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    ChangeForwardingSettingActions,
    ChangePhoneForwardingActions {

    /**
     * Constructor parameters take concrete classes, while these fields hold them as interfaces, so
     * the methods below use only the interface API.
     */
    private val communicationSettingsRepository: CommunicationSettingsRepository = communicationSettingsRepository
    private val globalForwardingPreferences: CloakGlobalForwardingPreferences = globalForwardingPreferences

    /**
     * `checkNotNull` throws `IllegalStateException` when a navigation argument is missing, so the
     * screen must always be opened with all three keys.
     */
    val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))
    private val activityType = checkNotNull(savedStateHandle.get<ActivityType>("activity_type"))
    /**
     * Must hold a `PhoneCommunicationSetting`; the cast where `phoneCommunicationSetting` is
     * created throws `ClassCastException` for any other subtype.
     */
    private val initialPhoneCommunicationSetting = checkNotNull(savedStateHandle.get<CommunicationSetting>("current_setting"))
    /**
     * Keeps only verified phones and maps null resource data, such as while loading or after an
     * error, to an empty list. `Eagerly` starts collecting at once, so `onToggleForwarding` reads
     * an up-to-date value without a subscriber.
     */
    private val personalPhones = personalPhoneRepository.createPersonalPhoneLoader(viewModelScope)
        .data.map { resource -> resource.data?.filter { phone -> phone.verified } ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Decided once, at construction. When no prompt is wanted, the setting never loads and stays
     * null.
     */
    val accountForwardingSetting = if (globalForwardingPreferences.shouldShowPhoneForwardingPrompt()) {
        forwardingSettingsRepository.getGlobalForwardingSettings(viewModelScope)
            .map { it.data }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    } else MutableStateFlow<AccountForwardingSetting?>(null)

    /**
     * The working copy that every action edits. Nothing is persisted until `onBack`.
     */
    private val phoneCommunicationSetting =
        MutableStateFlow<PhoneCommunicationSetting>(initialPhoneCommunicationSetting as PhoneCommunicationSetting)
    /**
     * The initial value is built from the current copy, so the first frame shows the real setting
     * before any collection starts.
     */
    val uiState = phoneCommunicationSetting
        .map {
            ChangeCommunicationSettingUiState(
                setting = it,
                activityType = activityType
            )
        }
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(),
            ChangeCommunicationSettingUiState(
                setting = phoneCommunicationSetting.value,
                activityType = activityType
            )
        )

    /**
     * Bottom sheets and errors are one-shot events, so they don't reappear after recomposition.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    val isLoading = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Picking a phone also switches the send rule to `Forward`, so choosing a destination turns
     * forwarding on.
     */
    override fun onPhoneSelected(verifiedPhone: PersonalPhone) {
        phoneCommunicationSetting.update {
            it.copy(phone = verifiedPhone, sendRule = CommunicationSendRule.Forward)
        }
    }

    /**
     * With no verified phone to choose from, the user goes straight into the verification flow to
     * add one. Otherwise the chooser sheet opens with the current phone marked; `-1L` means none
     * is selected.
     */
    override fun onToggleForwarding() {
        if (personalPhones.value.isEmpty()) onForwardingDone()
        else bottomSheetEvents.offerSucceeded(
            AccountRecoveryInformationalSheet(
                AccountPhonesRecoveryData(
                    identityId,
                    AccountPhonesChooserList(
                        personalPhones = personalPhones.value,
                        selectedPhoneId = phoneCommunicationSetting.value.phone?.id ?: -1L
                    )
                )
            )
        )
    }

    /**
     * Three-way toggle. `BlockAll` makes it a no-op. `Forward` turns into `Push` and keeps the
     * phone. Otherwise forwarding is switched on. For example, `Push` with a phone set becomes
     * `Forward`, while `Push` with no phone opens the chooser or verification first.
     */
    override fun onChangeDestination() {
        if (phoneCommunicationSetting.value.filterRule == CommunicationFilterRule.BlockAll) return
        if (phoneCommunicationSetting.value.sendRule == CommunicationSendRule.Forward) {
            phoneCommunicationSetting.update {
                it.copy(sendRule = CommunicationSendRule.Push)
            }
            return
        }
        if (phoneCommunicationSetting.value.phone == null) onToggleForwarding()
        else phoneCommunicationSetting.update {
            it.copy(sendRule = CommunicationSendRule.Forward)
        }
    }

    /**
     * Starts verification at the input step: text verification for `Message`, call verification
     * for any other activity type.
     */
    override fun onForwardingDone() {
        viewModelScope.launch {
            bottomSheetEvents.offerSucceeded(
                VerificationFlowBottomSheet(
                    CommunicationSettingsVerificationFlowData(
                        flow = VerificationProcessFlowType.INPUT,
                        type = if (activityType == ActivityType.Message) VerificationType.Text else VerificationType.Call,
                        emailEntity = null,
                        phoneEntity = null
                    )
                )
            )
        }
    }

    /**
     * Leaving the screen is the save point. `isLoading` covers the whole repository request, and
     * the update method is picked by `activityType`.
     */
    override fun onBack() {
        viewModelScope.launch {
            isLoading.value = true
            (if (activityType == ActivityType.Message)
                communicationSettingsRepository.updateTextCommunicationSetting(
                    identityId = identityId,
                    setting = phoneCommunicationSetting.value
                )
            else
                communicationSettingsRepository.updateCallCommunicationSetting(
                    identityId = identityId,
                    setting = phoneCommunicationSetting.value
                ))
                .onSuccess {
                    // `forwardingOn` reads the copy as it was just saved.
                    analyticsManager.track(
                        IdentityEvent.ForwardingChanged(
                            contactType = ContactType.PHONE,
                            forwardingOn = phoneCommunicationSetting.value.sendRule == CommunicationSendRule.Forward
                        )
                    )
                    // Back navigation happens before the prompt check, so any prompt opens after
                    // this screen is left.
                    navigator.navigateBack(null)

                    // The prompt's activity type is flipped, so saving call forwarding offers the
                    // same phone for messages, and the other way round. The preference is checked
                    // again here because it may have changed since construction.
                    val forwardingPhone = phoneCommunicationSetting.value.phone
                    // Offer the global forwarding prompt while the account has no forwarding phone yet
                    if (forwardingPhone != null &&
                        accountForwardingSetting.value?.phone == null &&
                        globalForwardingPreferences.shouldShowPhoneForwardingPrompt()
                    ) {
                        navigator.navigate(
                            Destination.GlobalForwardingPrompt(
                                type = ForwardingType.CALL_TEXT,
                                activityType = if (activityType == ActivityType.Call) ActivityType.Message else ActivityType.Call,
                                newCommSetting = phoneCommunicationSetting.value,
                                identityId = identityId,
                                personalPhone = forwardingPhone
                            )
                        )
                    }
                }
                .onFailure { errorEvents.emit(RequestError.toRequestError(it)) }
            // Runs after both success and failure, so the loading flag is cleared whatever the
            // result.
            isLoading.value = false
        }
    }

    /**
     * Shows the verification sheet with the caller's data unchanged.
     */
    override fun onVerificationRequired(
        data: VerificationFlowData
    ) {
        bottomSheetEvents.offerSucceeded(
            VerificationFlowBottomSheet(data)
        )
    }
}
