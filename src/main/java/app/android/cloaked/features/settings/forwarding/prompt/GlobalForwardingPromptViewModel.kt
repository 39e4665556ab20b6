/*
 * Backs a prompt that asks the user to pick a global forwarding destination for either email or
 * call/text, chosen by the forwarding type in the navigation arguments. On creation it switches
 * off that channel's show-prompt preference, prefills the UI state with the first primary verified
 * email and phone, and caches the current account forwarding setting. Saving writes a new setting
 * that replaces only the prompted channel. It then may update one identity's call or text setting
 * carried in the arguments, and finally navigates up. Failures from either save are emitted on
 * uiEvents, and isSaving is true while the save coroutine runs.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.CloakGlobalForwardingPreferences
import app.android.cloaked.datasource.database.preferences.DefaultCloakGlobalForwardingPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CommunicationSettingsRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.forwarding.ForwardingSettingsRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GlobalForwardingPromptViewModel @Inject constructor(
    forwardingSettingsRepository: DefaultForwardingSettingsRepository,
    globalForwarding: DefaultCloakGlobalForwardingPreferences,
    private val navigator: Navigator,
    communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    personalPhoneRepository: PersonalPhoneRepository,
    personalEmailRepository: PersonalEmailRepository,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    GlobalForwardingPromptAction,
    GlobalForwardingPromptState {

    private val forwardingSettingsRepository: DefaultForwardingSettingsRepository = forwardingSettingsRepository
    private val communicationSettingsRepository: CommunicationSettingsRepository = communicationSettingsRepository

    /**
     * checkNotNull throws IllegalStateException when the key is absent, so this screen must be
     * opened with these arguments stored in the SavedStateHandle.
     */
    private val arguments: GlobalForwardingPromptArguments =
        checkNotNull(savedStateHandle.get<GlobalForwardingPromptArguments>("global_forwarding_prompt_arguments"))

    /**
     * The initial state comes from the arguments; the loaders started in init later overwrite its
     * email and phone fields.
     */
    private val _uiState: MutableStateFlow<GlobalForwardingUiState> = MutableStateFlow(arguments.globalForwardingUiState)
    override val uiState: StateFlow<GlobalForwardingUiState>
        get() = _uiState
    /**
     * Carries RequestError values converted from failed saves, so the screen can report them.
     */
    val uiEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    lateinit var globalForwardingPreferences: CloakGlobalForwardingPreferences

    var currentSetting: AccountForwardingSetting? = null

    init {
        // The prompt flag is cleared at creation, before any save, so dismissing the prompt still
        // leaves it switched off.
        when (_uiState.value.type) {
            ForwardingType.EMAIL -> globalForwarding.setShowEmailForwardingPrompt(show = false)
            ForwardingType.CALL_TEXT -> globalForwarding.setShowPhoneForwardingPrompt(show = false)
        }

        // Prefill with the first primary, verified email / phone
        personalEmailRepository.createPersonalEmailLoader(viewModelScope).data.onEach { result ->
            _uiState.update {
                // If the data is null or no email is both primary and verified, the field becomes
                // null, replacing any value from the arguments.
                it.copy(
                    emailForwardingInfo = result.data?.firstOrNull { email -> email.primary && email.verified },
                )
            }
        }.launchIn(viewModelScope)
        personalPhoneRepository.createPersonalPhoneLoader(viewModelScope).data.onEach { result ->
            _uiState.update {
                it.copy(
                    phoneForwardingInfo = result.data?.firstOrNull { phone -> phone.primary && phone.verified },
                )
            }
        }.launchIn(viewModelScope)

        // currentSetting stays null until the first successful load, and saving does nothing
        // until then.
        forwardingSettingsRepository.getGlobalForwardingSettings(viewModelScope).onEach { result ->
            if (result is Resource.Success) {
                // Loading or error results keep the previous value, so a later failed load does
                // not clear a setting already loaded.
                currentSetting = result.data
            }
        }.launchIn(viewModelScope)

        analyticsManager.track(SettingsEvent.GlobalForwardingPrompt)
    }

    private suspend fun saveIdentityCommunicationSettingIfNeeded() {
        // Positional destructuring follows the component order of the arguments: the first is
        // ignored, then the activity type, the new value and the identity id.
        val (_, commSettingTypeToUpdate, newVal, identityId) = arguments

        // Without an activity type there is no identity setting to update, so the prompt just
        // closes.
        commSettingTypeToUpdate ?: return onConfirm()

        // Call and Message both expect newVal to be a PhoneCommunicationSetting; any other
        // activity type closes the prompt without an update.
        val updateResult = when (commSettingTypeToUpdate) {
            ActivityType.Call -> {
                communicationSettingsRepository.updateCallCommunicationSetting(
                    identityId,
                    newVal as PhoneCommunicationSetting,
                )
            }
            ActivityType.Message -> {
                communicationSettingsRepository.updateTextCommunicationSetting(
                    identityId,
                    newVal as PhoneCommunicationSetting,
                )
            }
            else -> return onConfirm()
        }

        // On success a refresh result is posted for the previous screen before closing. On failure
        // the prompt stays open and the error is emitted.
        updateResult.onSuccess {
            navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
            onConfirm()
        }.onFailure { error ->
            uiEvents.emit(RequestError.toRequestError(error))
        }
    }

    override fun onSaveSettingsClicked() {
        // Only the prompted channel changes; the other keeps its current value
        if (currentSetting == null) return
        // For example, with type EMAIL, state email E and a cached phone P, the saved setting is
        // email E and phone P, so the phone channel is left untouched.
        val forwardingSettingToUpdate = when (_uiState.value.type) {
            ForwardingType.EMAIL -> {
                AccountForwardingSetting(
                    email = _uiState.value.emailForwardingInfo,
                    phone = currentSetting?.phone,
                )
            }
            ForwardingType.CALL_TEXT -> {
                AccountForwardingSetting(
                    email = currentSetting?.email,
                    phone = _uiState.value.phoneForwardingInfo,
                )
            }
        }

        // isSaving goes back to false only after the identity update has also finished, because
        // that update is awaited inside the success block.
        viewModelScope.launch {
            isSaving.value = true
            forwardingSettingsRepository.saveGlobalForwardingSettings(setting = forwardingSettingToUpdate).onSuccess {
                saveIdentityCommunicationSettingIfNeeded()
            }.onFailure { error ->
                uiEvents.emit(RequestError.toRequestError(error))
            }
            isSaving.value = false
        }
    }

    /**
     * Also serves as the final step after both saves succeed.
     */
    override fun onConfirm() {
        navigator.navigateUp(null)
    }

    override fun onDismiss() {
        navigator.navigateUp(null)
    }
}
