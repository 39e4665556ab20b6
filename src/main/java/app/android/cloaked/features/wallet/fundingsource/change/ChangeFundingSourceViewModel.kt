/*
 * Drives the screen that picks the funding source for an existing card, or for a card that has not
 * been created yet. Card id and flags are read from saved state. The card and its initially linked
 * funding source are then resolved asynchronously, and these feed state flows for the source list,
 * the allowed source types and the save button. Saving a new card hands the choice back as a
 * navigation result. For an existing card it calls the change use case, navigates back on success
 * and emits errors on failure, while isSaving blocks overlapping saves.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.GetAllFundingSourcesUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChangeFundingSourceViewModel @Inject constructor(
    private val changeFundingSourceUseCase: ChangeFundingSourceUseCase,
    private val navigator: Navigator,
    private val getCloakedCardUseCase: GetCloakedCardUseCase,
    userProfileRepository: UserProfileRepository,
    getAllFundingSourcesUseCase: GetAllFundingSourcesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ChangeFundingSourceActions {

    /**
     * Negative or missing ids become null, which puts the whole screen in new-card mode.
     */
    private val cardId = savedStateHandle.get<Long?>(identityIdArgument.name)?.takeIf { it >= 0 }
    /**
     * Throws IllegalStateException during construction if the caller did not pass this argument.
     */
    private val returnToDetail = checkNotNull(savedStateHandle.get<Boolean>(WalletDestination.ChangeFundingSource.FROM_FUNDING_SOURCE_DETAIL_ARGUMENT.name))

    /**
     * Null when there is no card id; only the first emission of the card flow is taken.
     */
    private val cloakedCard = viewModelScope.async {
        cardId?.run { getCloakedCardUseCase.get(this).first().cloakedCard }
    }

    /**
     * An explicitly passed funding source wins over the card's current one; with neither present
     * the result is null.
     */
    private val initialFundingSourceId = viewModelScope.async {
        savedStateHandle.get<FundingSourceId>(WalletDestination.ChangeFundingSource.SELECTED_FUNDING_SOURCE_ARGUMENT.name)?.value
            ?.run { FundingSourceId(this) }
            ?: cloakedCard.await()?.fundingSourceId
    }

    /**
     * If true, the view model is used to select which funding source to link a new card to, before
     * that card exists.
     */
    val isNewCard = cardId == null

    /**
     * Starts null and gets the initial id from init once it resolves, so the save button stays
     * hidden until the user picks something else.
     */
    val selectedFundingSourceId = MutableStateFlow<FundingSourceId?>(null)

    /**
     * Emissions without data are dropped, so the list keeps its previous value (empty at first)
     * rather than being cleared while loading.
     */
    val fundingSourceUiModels: StateFlow<List<FundingSourceUiModel>> = getAllFundingSourcesUseCase.loadFundingSources(viewModelScope).data
        .mapNotNull { it.data }
        .map { fundingSources ->
            filterByInitialFundingSourceType(fundingSources).map { it.toUiModel() }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    /**
     * Both branches are collected eagerly from creation and start as an empty list.
     */
    val fundingSourceTypes: StateFlow<List<FundingSourceType>> = (if (isNewCard) {
        // Only credit funding sources are offered unless the user profile allows every type.
        val options = userProfileRepository.userProfileUpdates().map { profile ->
            if (profile.allowAllFundingSourceTypes) FundingSourceType.entries
            else listOf(FundingSourceType.Credit)
        }
        options
    } else {
        // If not new card, then users should only be able to select the type of funding source
        // they have associated with their card.
        fundingSourceUiModels.map { options ->
            listOfNotNull(options.find { it.id == initialFundingSourceId.await() }?.type)
        }
    }).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    private val isSaving = MutableStateFlow(false)
    /**
     * shouldShow is true only when a selection exists and differs from the initial id. For
     * example, with initial "a", selecting "b" shows the button, and selecting "a" again hides it.
     */
    val saveButtonState = combine(selectedFundingSourceId, isSaving) { selectedFundingSourceId, isSaving ->
        ChangeFundingSourceSaveButtonState(
            shouldShow = selectedFundingSourceId?.value
                ?.let { selectedFundingSourceId -> selectedFundingSourceId != initialFundingSourceId.await()?.value }
                ?: false,
            isSaveInProgress = isSaving
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChangeFundingSourceSaveButtonState(shouldShow = false, isSaveInProgress = false))

    /**
     * Receives save failures converted to RequestError for the UI to show.
     */
    val errors: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        viewModelScope.launch {
            // Preselect the initial funding source, so that the save button stays hidden.
            selectedFundingSourceId.update { initialFundingSourceId.await() }
        }
    }

    /**
     * Runs for every funding source emission, suspending until the initial id is known.
     */
    private suspend fun filterByInitialFundingSourceType(fundingSources: List<FundingSource>): List<FundingSource> {
        if (isNewCard) {
            // No restrictions when creating a new card from scratch.
            return fundingSources
        }
        // The user should only be able to choose funding sources of the same source type.
        val type = fundingSources.find { it.id == initialFundingSourceId.await() }?.type
        // If the initial id is not in the list, type is null and only entries whose type equals
        // null pass.
        return fundingSources.filter { it.type == type }
    }

    override fun onBackClicked() {
        // Null means a plain pop with no target route.
        navigator.goBack(null)
    }

    override fun onFundingSourceIdChanged(id: String) {
        // Only the selection changes here; saveButtonState recomputes from it.
        selectedFundingSourceId.update { FundingSourceId(id) }
    }

    override fun onFundingSourceTypeChanged(type: FundingSourceType) {
        // Choosing a type opens creation of a new source of that type instead of filtering the
        // list.
        navigator.navigate(WalletDestination.CreateFundingSource(type = type))
    }

    override fun onSaveButtonClicked() {
        // New-card mode has no card to update, so nothing is sent to the server.
        if (cardId == null) {
            // The card does not exist yet: hand the selection back to the caller.
            fundingSourceUiModels.value.find { it.id == selectedFundingSourceId.value }?.run {
                // The result is set only if the selection is in the current list, but the screen
                // goes back either way.
                navigator.setResult(NavigationResult("change_funding_source_for_new_card_result", this))
            }
            navigator.goBack(null)
            return
        }
        selectedFundingSourceId.value?.value?.let { fundingSourceId ->
            if (isSaving.compareAndSet(expect = false, update = true)) {
                viewModelScope.launch {
                    val card = cloakedCard.await() ?: return@launch
                    changeFundingSourceUseCase.change(cloakId = card.identityId, cardId = card.id.value, fundingSourceId = fundingSourceId)
                        .onFailure { errors.emit(RequestError.throwableToRequestErrorInstance(it)) }
                        .onSuccess {
                            if (returnToDetail) {
                                // Pops back past the funding source detail screen, removing it
                                // too.
                                navigator.goBack(GoBackEvent(popUpToRoute = WalletDestination.FundingSourceDetail.buildRoute(), popUpToInclusive = true))
                            } else {
                                navigator.goBack(null)
                            }
                        }
                    // Resets after success or failure, allowing another save attempt.
                    isSaving.update { false }
                }
            }
        }
    }
}
