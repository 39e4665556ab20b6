/*
 * Keeps one identity's email communication setting while the user edits its filter rule, then
 * saves it when they confirm. The identity id and starting setting are read from the navigation
 * arguments in the saved state. Each filter rule change replaces the value in a mutable state
 * flow, which is mapped into the UI state. On done, the current value is sent to the repository:
 * success logs an analytics event and navigates back, failure emits a request error event, and the
 * loading flag is true while the call runs.
 */
package app.android.cloaked.features.identity.communication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingActions
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CommunicationSettingsRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EmailCommunicationSettingViewModel @Inject constructor(
    communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    ChangeCommunicationSettingActions {
    private val repository: CommunicationSettingsRepository = communicationSettingsRepository
    /**
     * Fails with an IllegalStateException at construction if the screen was opened without an
     * identity id.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))
    /**
     * The argument must be present and be an email setting: a missing value throws from
     * checkNotNull, and any other subtype throws a ClassCastException from the cast.
     */
    private val settingState =
        MutableStateFlow(
            checkNotNull(savedStateHandle.get<CommunicationSetting>("current_setting")) as EmailCommunicationSetting
        )
    /**
     * Eagerly starts collecting at once, and the initial value is built from the passed setting,
     * so the screen has a full state before the first mapped emission.
     */
    val uiState =
        settingState.map {
            ChangeCommunicationSettingUiState(
                setting = it,
                activityType = ActivityType.Email
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue =
                ChangeCommunicationSettingUiState(
                    setting = settingState.value,
                    activityType = ActivityType.Email
                )
        )

    val isLoading = MutableStateFlow(false)
    val uiEvents = UiEventsFlow<RequestError>()

    init {
        // Logged once per view model instance, when the screen is created.
        analyticsManager.track(IdentityEvent.EmailCommunicationSetting)
    }

    override fun onFilterRuleChanged(setting: CommunicationFilterRule) {
        // Copies the current setting with only the filter rule replaced, so its other fields keep
        // their passed values.
        settingState.update {
            it.copy(filterRule = setting)
        }
    }

    override fun onBack() {
        navigator.navigateBack(null)
    }

    override fun onDoneClicked() {
        viewModelScope.launch {
            isLoading.value = true
            repository.updateEmailCommunicationSetting(
                identityId = identityId,
                setting = settingState.value
            ).onSuccess {
                analyticsManager.track(
                    IdentityEvent.RestrictionChanged(
                        activityType = ActivityType.Email,
                        comFilterRule = settingState.value.filterRule
                    )
                )
                navigator.navigateBack(null)
            }.onFailure {
                // Turns the thrown error into a RequestError so the screen can show it.
                uiEvents.emit(RequestError.toRequestError(it))
            }
            // Reached after either branch, so loading ends on both success and failure.
            isLoading.value = false
        }
    }
}
