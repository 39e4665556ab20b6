/*
 * Lets the user change how a phone identity filters its incoming texts or calls, then saves that
 * choice. The identity id, activity type and starting setting come from navigation arguments in
 * SavedStateHandle. Filter-rule edits update settingState, and uiState maps each new setting into
 * screen state. onDoneClicked sends the current setting to the text or call update, keeps
 * isLoading true while the request runs, then either emits an error event or tracks the change and
 * navigates back.
 */
package app.android.cloaked.features.identity.communication.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingActions
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CommunicationSettingsRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PhoneCommunicationSettingViewModel @Inject constructor(
    communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ChangeCommunicationSettingActions {

    private val repository: CommunicationSettingsRepository = communicationSettingsRepository

    /**
     * checkNotNull throws IllegalStateException while the ViewModel is being built if this
     * argument is missing.
     */
    private val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
    private val activityType: ActivityType = checkNotNull(savedStateHandle["activity_type"])

    /**
     * The cast throws ClassCastException if the passed setting is not a PhoneCommunicationSetting.
     */
    private val settingState: MutableStateFlow<PhoneCommunicationSetting> =
        MutableStateFlow(checkNotNull(savedStateHandle.get<CommunicationSetting>("current_setting")) as PhoneCommunicationSetting)

    /**
     * SharingStarted.Eagerly starts collecting in viewModelScope right away. The initial value is
     * built from the same starting setting, so the screen has state before the first mapped
     * emission.
     */
    val uiState: StateFlow<ChangeCommunicationSettingUiState> = settingState.map {
        ChangeCommunicationSettingUiState(it, activityType)
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, ChangeCommunicationSettingUiState(
            settingState.value, activityType
        )
    )

    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        analyticsManager.track(IdentityEvent.PhoneCommunicationSetting)
    }

    override fun onFilterRuleChanged(setting: CommunicationFilterRule) {
        // Only the filter rule changes, and the other fields keep their passed-in values. Nothing
        // is saved until onDoneClicked.
        settingState.update { it.copy(filterRule = setting) }
    }

    override fun onBack() {
        navigator.navigateBack(null)
    }

    override fun onDoneClicked() {
        viewModelScope.launch {
            isLoading.value = true
            // ActivityType.Message goes to the text update, and every other activity type goes to
            // the call update.
            val result = if (activityType == ActivityType.Message) {
                repository.updateTextCommunicationSetting(
                    identityId, settingState.value
                )
            } else {
                repository.updateCallCommunicationSetting(
                    identityId, settingState.value
                )
            }
            when {
                result.isFailure -> {
                    // When isFailure is true, the Result holds an exception, so the !! does not
                    // throw here.
                    errorEvents.emit(RequestError.toRequestError(result.exceptionOrNull()!!))
                }

                result.isSuccess -> {
                    // settingState.value is read again after the request finishes, so the rule
                    // reported is the one current at that moment.
                    analyticsManager.track(IdentityEvent.RestrictionChanged(activityType, settingState.value.filterRule))
                    navigator.navigateBack(null)
                }
            }

            // Runs after both outcomes, so the loading flag is cleared whether the request fails
            // or succeeds.
            isLoading.value = false
        }
    }
}
