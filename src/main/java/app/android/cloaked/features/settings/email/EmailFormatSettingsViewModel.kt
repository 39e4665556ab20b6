package app.android.cloaked.features.settings.email

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@HiltViewModel
class EmailFormatSettingsViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    private val userProfileRepository: UserProfileRepository,
) : ViewModel() {

    private val settingsLoader: CachingDataLoader<UserSettings> =
        userProfileRepository.createUserProfileLoader(viewModelScope)

    val selectedFormat = MutableStateFlow(EmailAddressFormat.Random)

    private var isFormatKnown = false

    /**
     * Eager sharing keeps the flag current from creation, starting as not loading.
     */
    val isLoading =
        settingsLoader.data.map { it is Resource.Loading }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Read once when the view model is created; a missing profile or username shows as an empty
     * string.
     */
    val username = flow {
        emit(userProfileRepository.getUserProfile()?.username.orEmpty())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    init {
        // Every emission carrying settings resets the selection,
        // which can overwrite a pick made before loading finished.
        settingsLoader.data
            .onEach { resource ->
                resource.data?.emailAddressFormat?.let {
                    selectedFormat.value = it
                    isFormatKnown = true
                }
            }
            .onLoadingError { errorEvents.emit(it) }
            .launchIn(viewModelScope)

        analyticsManager.track(SettingsEvent.EmailFormattingSetting)
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    /**
     * Only the local selection changes here; it is saved when the screen goes away.
     */
    fun onSettingChanged(format: EmailAddressFormat) {
        selectedFormat.value = format
        isFormatKnown = true
    }

    /**
     * Refresh runs in the view model scope, so it is cancelled when the view model is cleared.
     */
    fun onRetryRefreshClicked() {
        viewModelScope.launch {
            settingsLoader.refresh()
        }
    }

    /**
     * The chosen format is saved only here, when the screen goes away, so a selection changes
     * nothing remotely until the user leaves.
     */
    fun onScreenDisappeared() {
        // Until the stored format has loaded or the user picked one, there is nothing to save.
        if (!isFormatKnown) return
        // Going back clears the view model right after the screen goes, so the save must outlive its scope.
        viewModelScope.launch(NonCancellable) {
            userProfileRepository.updateEmailAddressFormat(selectedFormat.value)
        }
    }
}
