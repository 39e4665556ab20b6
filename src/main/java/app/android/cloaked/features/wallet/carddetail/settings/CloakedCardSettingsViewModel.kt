/*
 * Runs the card settings screen. It reads the card record id from the navigation arguments and
 * loads the card. It then loads the card's funding source and merges both with local toggle states
 * into one nullable UI state. The lock and merchant-lock toggles change the screen at once, wait
 * for one second of quiet, and save only a value that differs from the last saved one. A failed
 * save puts the toggle back to the card's stored value and emits an error event. Actions that need
 * the cloaked card id wait for a deferred that completes when the first card arrives.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.GetFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
@HiltViewModel
class CloakedCardSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getCloakedCardUseCase: GetCloakedCardUseCase,
    getFundingSourceUseCase: GetFundingSourceUseCase,
    private val updateCloakedCardSettingsUseCase: UpdateCloakedCardSettingsUseCase,
    private val navigator: Navigator,
    dateTimeProvider: DefaultDateTimeProvider,
) : ViewModel(), CloakedCardSettingsActions {
    /**
     * Holds the injected provider under its interface type; it is read only to get the current
     * time on each rebuild of the UI state.
     */
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    /**
     * True only when the argument is present and true; a missing argument gives false. The value
     * is passed on as inCreateFlow when opening the delete screen.
     */
    private val isDeletable: Boolean =
        savedStateHandle.get<Boolean>(WalletDestination.CloakedCardSettings.IN_CREATE_FLOW_ARGUMENT.name) ==
            true

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the view model
     * can't be built without a record id.
     */
    private val cardRecordId: Long =
        checkNotNull(savedStateHandle.get<Long>(identityIdArgument.name))

    /**
     * Shared eagerly with a null start value, so readers of value see null until the use case
     * first emits.
     */
    private val cardFlow =
        getCloakedCardUseCase
            .get(cardRecordId)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * mapNotNull skips a missing card or funding source id, and distinctUntilChanged reloads only
     * when the id changes. flatMapLatest cancels a load still running for an older id. The result
     * stays null until a load yields data.
     */
    private val fundingSourceFlow =
        cardFlow
            .mapNotNull { identityWithCloakedCard ->
                identityWithCloakedCard?.cloakedCard?.fundingSourceId
            }.distinctUntilChanged()
            .flatMapLatest { fundingSourceId ->
                getFundingSourceUseCase.loadFundingSource(fundingSourceId.value, viewModelScope).data
            }.map { it.data }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * These shared flows have no replay; the collectors started in init consume every emit.
     */
    private val lockCardToggles = MutableSharedFlow<Boolean>()
    private val merchantLockingToggles = MutableSharedFlow<Boolean>()
    /**
     * Set once from the card state; the UI shows it as a disabled lock toggle.
     */
    private val lockedBySystemState = MutableStateFlow(false)
    private val cardLockedState = MutableStateFlow(false)
    private val merchantLockedState = MutableStateFlow(false)
    /**
     * Null means nothing has been saved yet or the last save failed, so the next debounced value
     * always passes the filter.
     */
    private var lastSavedCardLock: Boolean? = null
    private var lastSavedMerchantLock: Boolean? = null
    /**
     * Completes with the id of the first non-null card; every await before then suspends until the
     * card loads.
     */
    private val cloakedCardId =
        viewModelScope.async {
            cardFlow.filterNotNull().first().cloakedCard.id
        }

    val errors = UiEventsFlow<CloakedCardSettingsError>()

    /**
     * Stays null until both card and funding source are non-null. After that, any change in the
     * five sources builds a new state and reads the current time again.
     */
    val uiState =
        combine(
            cardFlow.filterNotNull(),
            fundingSourceFlow.filterNotNull(),
            cardLockedState,
            lockedBySystemState,
            merchantLockedState,
        ) { card, fundingSource, isCardLocked, isCardSystemLocked, isMerchantLocked ->
            CloakedCardSettingsUiState(
                identityName = card.identityName.takeIf { it.isNotEmpty() },
                identityThumbnail = card.identityThumbnail,
                note = card.cloakedCard.note.takeIf { it.isNotEmpty() },
                selfDestructState =
                    SelfDestructState(
                        card.cloakedCard.expiresAt,
                        card.cloakedCard.selfDestructsAt,
                        dateTimeProvider.getNow(),
                    ),
                isLockCardToggled = isCardLocked,
                isLockingToggleDisabled = isCardSystemLocked,
                isMerchantLockingToggled = isMerchantLocked,
                fundingSource = fundingSource.toUiModel(),
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Seeds the three toggle states from the first loaded card only; later card emissions don't
     * overwrite what the user has toggled.
     */
    init {
        viewModelScope.launch {
            val cloakedCard = cardFlow.mapNotNull { it?.cloakedCard }.first()
            cardLockedState.update { cloakedCard.locked }
            lockedBySystemState.update { cloakedCard.state == CloakedCardState.LockedBySystem }
            merchantLockedState.update { cloakedCard.merchantLocked }
        }

        // The toggle is shown at once; only the last value after a pause is saved.
        lockCardToggles
            .onEach { isLocked -> cardLockedState.update { isLocked } }
            .debounce(1.seconds)
            .filter { it != lastSavedCardLock }
            .onEach { saveNewLockCardValue(it) }
            .launchIn(viewModelScope)

        // For example, quick taps on, off, on show each value, but only "on" arrives after the
        // one-second pause. If "on" was the last saved value, nothing is sent.
        merchantLockingToggles
            .onEach { isLocked -> merchantLockedState.update { isLocked } }
            .debounce(1.seconds)
            .filter { it != lastSavedMerchantLock }
            .onEach { saveNewMerchantLockingValue(it) }
            .launchIn(viewModelScope)
    }

    /**
     * The saved value is recorded before the request, so a repeat of the same value during or
     * after a save is filtered out.
     */
    private suspend fun saveNewLockCardValue(isLocked: Boolean) {
        lastSavedCardLock = isLocked
        updateCloakedCardSettingsUseCase
            .updateIsCardLocked(isLocked, cardRecordId, cloakedCardId.await().value)
            .onFailure { e ->
                lastSavedCardLock = null
                // Reverts only when the toggle differs from the stored card value. Example: the
                // card is stored unlocked, the user toggles lock on, and the save fails, so the
                // toggle returns to false. A null card also gives false.
                if (cardFlow.value?.cloakedCard?.locked != cardLockedState.value) {
                    cardLockedState.update { cardFlow.value?.cloakedCard?.locked == true }
                }
                // The throwable is turned into a RequestError and tagged LockCard, so the screen
                // can tell which setting failed.
                errors.emit(CloakedCardSettingsError(RequestError.throwableToRequestErrorInstance(e), CloakedCardSettingsErrorType.LockCard))
            }
    }

    private suspend fun saveNewMerchantLockingValue(isLocked: Boolean) {
        lastSavedMerchantLock = isLocked
        updateCloakedCardSettingsUseCase
            .updateMerchantLocking(isLocked, cardRecordId, cloakedCardId.await().value)
            .onFailure { e ->
                lastSavedMerchantLock = null
                // Takes the same revert path as the card lock, but compares against the stored
                // merchantLocked flag.
                val cloakedCard = cardFlow.value?.cloakedCard
                if (cloakedCard?.merchantLocked != merchantLockedState.value) {
                    merchantLockedState.update { cloakedCard?.merchantLocked == true }
                }
                errors.emit(CloakedCardSettingsError(RequestError.throwableToRequestErrorInstance(e), CloakedCardSettingsErrorType.MerchantLocking))
            }
    }

    override fun onBackClick() {
        navigator.back(null)
    }

    /**
     * Navigation waits for the card id; if the scope is cancelled before the card loads, the
     * screen never opens.
     */
    override fun onDeleteClicked() {
        viewModelScope.launch {
            val cardId = cloakedCardId.await()
            navigator.navigate(
                WalletDestination.DeleteCard(
                    identityId = cardRecordId,
                    cloakedCardId = cardId,
                    inCreateFlow = isDeletable
                )
            )
        }
    }

    /**
     * Emit runs in a coroutine because emit on a MutableSharedFlow is a suspend function;
     * debouncing happens in the collector set up in init.
     */
    override fun onLockCardToggled(isLocked: Boolean) {
        viewModelScope.launch {
            lockCardToggles.emit(isLocked)
        }
    }

    override fun onSelfDestructSettingClicked() {
        viewModelScope.launch {
            val cardId = cloakedCardId.await()
            navigator.navigate(
                WalletDestination.SelfDestructSetting(
                    identityId = cardRecordId,
                    cloakedCardId = cardId
                )
            )
        }
    }

    /**
     * Needs only the record id, so it navigates at once without waiting for the card.
     */
    override fun onNoteClick() {
        navigator.navigate(
            WalletDestination.EditCloakedCardNote(identityId = cardRecordId)
        )
    }

    /**
     * Does nothing while the funding source is still null.
     */
    override fun onFundingSourceClick() {
        fundingSourceFlow.value?.let {
            navigator.navigate(WalletDestination.FundingSourceDetail(it.id, cardRecordId))
        }
    }

    override fun onMerchantLockingToggled(isLocked: Boolean) {
        viewModelScope.launch {
            merchantLockingToggles.emit(isLocked)
        }
    }
}
