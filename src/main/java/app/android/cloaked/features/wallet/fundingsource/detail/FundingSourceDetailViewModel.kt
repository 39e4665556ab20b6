/*
 * Drives the funding source detail screen: it reads the source id and an optional change-source id
 * from the navigation arguments, exposes the loaded source as UI state, and handles the autopay,
 * nickname and set-as-primary actions. Autopay toggles pass through a debounced pipeline that
 * updates the switch at once and saves only settled, changed values. Failures of each action are
 * emitted as request errors on separate event flows.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.navigation.fundingSourceIdArgument
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FundingSourceDetailViewModel @Inject constructor(
    private val navigator: Navigator,
    private val updateAutopayUseCase: UpdateAutopaySettingUseCase,
    private val updateNicknameUseCase: UpdateFundingSourceNicknameUseCase,
    private val setPrimaryUseCase: SetPrimaryFundingSourceUseCase,
    getFundingSourceUseCase: GetFundingSourceUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), FundingSourceDetailActions {

    /**
     * Throws if the navigation argument is missing, so the screen cannot open without a funding
     * source id.
     */
    private val fundingSourceId: String = checkNotNull(
        savedStateHandle.get<FundingSourceId>(fundingSourceIdArgument.name)
    ).value

    /**
     * Negative ids become null, which sets hasSourceId to false and makes onEditClicked do
     * nothing.
     */
    private val changeSourceId = savedStateHandle
        .get<Long>(identityIdArgument.name)
        ?.takeIf { it >= 0 }

    val hasSourceId = changeSourceId != null

    /**
     * Eagerly starts loading when the view model is built. The state stays null until data
     * arrives, and is null again whenever the result holds no data.
     */
    val uiState = getFundingSourceUseCase
        .loadFundingSource(fundingSourceId, viewModelScope)
        .data
        .map { it.data?.toUiModel() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val autopayState = MutableStateFlow(false)
    val primaryInProgress = MutableStateFlow(false)
    private val autopayToggles = MutableSharedFlow<Boolean>()
    private var lastSavedAutopay: Boolean? = null

    val autopayErrors = UiEventsFlow<RequestError>()
    val nicknameErrors = UiEventsFlow<RequestError>()
    val primaryErrors = UiEventsFlow<RequestError>()

    init {
        // Seeds the switch once from the first loaded state. Later reloads do not reset it.
        viewModelScope.launch {
            autopayState.update { uiState.filterNotNull().first().isAutopayEnabled }
        }

        // The switch follows each toggle at once, but saving waits for one quiet second. For
        // example, true, false, true within a second saves only true, and skips it when true was
        // the last saved value.
        autopayToggles
            .onEach { enabled -> autopayState.update { enabled } }
            .debounce(1.seconds)
            .filter { enabled -> enabled != lastSavedAutopay }
            .onEach { enabled -> saveNewAutopayValue(enabled) }
            .launchIn(viewModelScope)
    }

    private suspend fun saveNewAutopayValue(enabled: Boolean) {
        // Recorded before the request so that a repeat of the same value is filtered out. It is
        // cleared on failure so a retry of that value is sent.
        lastSavedAutopay = enabled
        updateAutopayUseCase.update(fundingSourceId, enabled)
            .onFailure { error ->
                lastSavedAutopay = null
                // Revert the toggle to the last loaded value
                val currentAutopayState = uiState.value
                // Reverts only when the switch differs from the loaded value, or when nothing is
                // loaded, in which case it falls back to false.
                if (currentAutopayState == null || autopayState.value != currentAutopayState.isAutopayEnabled) {
                    autopayState.update { uiState.value?.isAutopayEnabled ?: false }
                }
                autopayErrors.emit(RequestError.throwableToRequestErrorInstance(error))
            }
    }

    override fun onAutopayToggled(isEnabled: Boolean) {
        viewModelScope.launch {
            autopayToggles.emit(isEnabled)
        }
    }

    override fun onEditClicked() {
        val id = changeSourceId
        if (id != null) {
            navigator.navigate(WalletDestination.ChangeFundingSource(id, true))
        }
    }

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun updateNickname(nickname: String) {
        viewModelScope.launch {
            updateNicknameUseCase.update(fundingSourceId, nickname)
                .onFailure { error -> nicknameErrors.emit(RequestError.throwableToRequestErrorInstance(error)) }
        }
    }

    override fun onSetAsPrimaryClicked() {
        viewModelScope.launch {
            // The in-progress flag is cleared after the request returns, whether it succeeded or
            // failed.
            primaryInProgress.update { true }

            setPrimaryUseCase.set(fundingSourceId)
                .onFailure { error ->  primaryErrors.emit(RequestError.throwableToRequestErrorInstance(error) ) }

            primaryInProgress.update { false }
        }
    }
}
