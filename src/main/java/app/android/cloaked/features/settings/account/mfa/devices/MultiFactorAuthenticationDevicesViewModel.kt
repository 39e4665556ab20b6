/*
 * Backs the screen that lists a user's multi-factor devices. The device list starts from the array
 * passed in saved state and is replaced by each emission of the repository's methods flow.
 * Creating the view model starts a sync and logs a screen-view event. A device tap sends a removal
 * sheet event, and the sheet's action leads to deleteDevice. Loading state, errors, sheets and
 * string-resource messages each go out through their own flow.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.features.settings.account.mfa.bottomsheets.MfaBottomSheets
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFADeviceSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@HiltViewModel
class MultiFactorAuthenticationDevicesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val repository: MfaDataRepository,
    analyticsManager: AnalyticsManager,
) : ViewModel(),
    MultiFactorAuthenticationDevicesActions,
    MultiFactorAuthenticationDevicesStates {

    /**
     * checkNotNull throws IllegalStateException if no "devices" array was saved, so this screen
     * can't open without one. Eager sharing starts collecting as soon as the view model exists.
     */
    override val uiState =
        checkNotNull(savedStateHandle.get<Array<MfaDevice>>("devices")).let { devices ->
            repository.methodsFlow()
                .map { MultiFactorAuthenticationDevicesUiState(it) }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    MultiFactorAuthenticationDevicesUiState(devices.toList()),
                )
        }

    val loading = MutableStateFlow(false)
    val errors = UiEventsFlow<RequestError>()
    val bottomSheets = UiEventsFlow<MfaBottomSheets>()
    val messages = UiEventsFlow<Int>()

    /**
     * The analytics event is tracked after the sync whether or not it failed, because onFailure
     * only emits the error and doesn't stop the coroutine.
     */
    init {
        viewModelScope.launch {
            repository.syncMethods()
                .onFailure { e ->
                    errors.emit(RequestError.toRequestError(e))
                }

            analyticsManager.track(MfaEvent.MFADeviceListingScreen)
        }
    }

    /**
     * A tap on a device opens the removal sheet; its remove button calls deleteDevice.
     */
    override fun onDeviceClick(device: MfaDevice) {
        // Removal is enabled only when more than one device is listed: with one device the sheet
        // opens with enabled = false.
        bottomSheets.offerSucceeded(RemoveMFADeviceSheet(device, enabled = uiState.value.devices.size > 1))
    }

    fun deleteDevice(device: MfaDevice) {
        viewModelScope.launch {
            // Loading turns true only after this 500 ms wait, so no progress shows during the
            // wait.
            delay(500.milliseconds)
            loading.value = true
            repository.registerDevice(device)
                .onSuccess {
                    // Loading is reset on both the success and failure paths so the indicator
                    // can't stay on.
                    loading.value = false
                    messages.offerSucceeded(R.string.mfa_device_removed)
                    // Reads the devices after the removal succeeded; navigation happens only when that
                    // list is empty.
                    if (uiState.value.devices.isEmpty()) {
                        navigator.navigate(Destination.SetupMultiFactorAuthentication)
                    }
                }.onFailure { e ->
                    loading.value = false
                    errors.emit(RequestError.toRequestError(e))
                }
        }
    }

    /**
     * This goes to the same setup destination that deleteDevice uses when the list is empty.
     */
    override fun onAddDeviceClick() {
        navigator.navigate(Destination.SetupMultiFactorAuthentication)
    }

    override fun onBackClicked() {
        navigator.goBack()
    }
}
