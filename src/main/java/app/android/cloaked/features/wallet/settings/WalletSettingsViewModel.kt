/*
 * Backs the wallet settings screen. It exposes KYC info, the default funding source and the
 * default card settings as eagerly started state flows, keeps a merchant-locking toggle, and maps
 * each action to a navigator destination. Each toggle change passes through a shared flow that
 * updates the visible state at once, waits for one second without changes, drops values equal to
 * the last submission, then saves. A failed save clears the last submission, restores the toggle
 * from card settings and emits a request error on errorEvents.
 */
package app.android.cloaked.features.wallet.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.cards.DefaultCardSettings
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.fundingsource.GetDefaultFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WalletSettingsViewModel @Inject constructor(
    private val navigator: Navigator,
    getUserKYCInfoUseCase: GetUserKYCInfoUseCase,
    getDefaultFundingSourceUseCase: GetDefaultFundingSourceUseCase,
    getDefaultCardSettingsUseCase: GetDefaultCardSettingsUseCase,
    private val updateDefaultMerchantLockingUseCase: UpdateDefaultMerchantLockingUseCase,
) : ViewModel(), WalletSettingsActions {

    val kycInfoState = getUserKYCInfoUseCase.get(viewModelScope, shouldRefresh = true)
        .data.map { it.data }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as loading with no source until the first resource arrives. Loading is true only for
     * Resource.Loading, though any data carried alongside is still mapped.
     */
    val fundingSourceState = getDefaultFundingSourceUseCase.loadFundingSource(viewModelScope)
        .data
        .map { DefaultFundingSourceState(it is Resource.Loading, it.data?.toUiModel()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DefaultFundingSourceState(true, null))

    val cardSettingsState = getDefaultCardSettingsUseCase.get(viewModelScope, refreshInBackground = true)
        .data.map { it.data }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays false until the first non-null card settings arrive in init, then follows the user's
     * toggling.
     */
    val merchantLockingState = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()
    private val merchantLockingToggleEvents = MutableSharedFlow<Boolean>()
    /**
     * Null means nothing has been submitted, so the first settled value always passes the filter
     * in init.
     */
    private var lastSubmittedMerchantLocking: Boolean? = null

    init {
        viewModelScope.launch {
            // Copies the lock flag from the first non-null card settings only once. Later card
            // settings emissions do not change the toggle.
            merchantLockingState.update { cardSettingsState.filterNotNull().first().isMerchantLocked }
        }

        // The toggle is shown at once; only the settled value is saved.
        merchantLockingToggleEvents
            .onEach { enabled -> merchantLockingState.update { enabled } }
            .debounce(1.toDuration(DurationUnit.SECONDS))
            .filter { it != lastSubmittedMerchantLocking }
            .onEach { saveNewMerchantLockingValue(it) }
            .launchIn(viewModelScope)
    }

    private suspend fun saveNewMerchantLockingValue(newValue: Boolean) {
        // Recorded before the request, so a later settled value equal to this one is filtered out
        // while the request is pending or after it succeeds.
        lastSubmittedMerchantLocking = newValue
        updateDefaultMerchantLockingUseCase.update(newValue)
            .onFailure {
                // Cleared so that submitting the same value again after a failure is not filtered
                // out as a duplicate.
                lastSubmittedMerchantLocking = null
                // Roll the toggle back to the stored setting.
                val cardSettings: DefaultCardSettings? = cardSettingsState.value
                // Writes only when the toggle differs from the stored flag, or when settings are
                // unknown, in which case it falls back to false. For example, if the stored flag
                // is true and the user switched to false, a failed save sets the toggle back to
                // true.
                if (cardSettings == null || merchantLockingState.value != cardSettings.isMerchantLocked) {
                    merchantLockingState.update { cardSettingsState.value?.isMerchantLocked ?: false }
                }

                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
    }

    override fun onSettingsDismissed() {
        navigator.navigate(WalletDestination.EditKYCAddress)
    }

    override fun onSecurityClicked() {
        // With no default funding source, opens the add-first-funding-source screen with a slide
        // animation. Otherwise it opens the funding source list.
        val fundingSource = fundingSourceState.value.fundingSource
        if (fundingSource == null) {
            navigator.navigate(WalletDestination.AddFirstFundingSource(ScreenTransitionAnimation.SLIDE_IN_OUT, false))
        } else {
            navigator.navigate(WalletDestination.FundingSourceList)
        }
    }

    override fun onMerchantLockingToggled(enabled: Boolean) {
        // Emitting on the unbuffered shared flow suspends until the collector from init takes the
        // value, so it runs in its own coroutine instead of blocking the UI callback.
        viewModelScope.launch { merchantLockingToggleEvents.emit(enabled) }
    }

    override fun onSaveClicked() {
        navigator.navigate(WalletDestination.SetSpendingLimit(null, true))
    }

    override fun onBackClicked() {
        navigator.goBackInBottomNav(null)
    }
}
