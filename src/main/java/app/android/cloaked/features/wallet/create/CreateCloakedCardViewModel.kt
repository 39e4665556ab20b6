/*
 * Backs the screen that creates a card, either for the identity passed in the navigation arguments
 * or for one it first creates from the entered data. At start it loads the default spending limit,
 * the default funding source and any existing identity at the same time. Picker screens send their
 * choices back through navigator result flows into the state flows, which `combine` merges into
 * `uiState`. `onCreateCardClick` creates the identity if needed, then the card, and reports
 * failures through `uiErrors`. A successful card write stores its identity id in the
 * `SavedStateHandle`, and a collector started in `init` turns that into navigation to the card
 * detail.
 */
package app.android.cloaked.features.wallet.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.CreateCloakedCardUseCase
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.GetDefaultFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitResultKey
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateCloakedCardViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val getDefaultCardSettingsUseCase: GetDefaultCardSettingsUseCase,
    private val createCloakedCardUseCase: CreateCloakedCardUseCase,
    private val identityRepository: IdentitiesRepository,
    private val getDefaultFundingSourceUseCase: GetDefaultFundingSourceUseCase,
) : ViewModel(), CreateCloakedCardActions {

    /**
     * A negative argument counts as absent. For example, -1 gives null, which puts the screen in
     * new-identity mode.
     */
    private val identityId = savedStateHandle.get<Long>(identityIdArgument.name)?.takeIf { it >= 0L }
    /**
     * Kept in the `SavedStateHandle` so the id survives a restored ViewModel. Once it is non-null,
     * the collector in `init` navigates to the card detail.
     */
    private val createdCardIdentityId = savedStateHandle.getStateFlow<Long?>(KEY_CREATED_CARD_IDENTITY_ID, null)
    /**
     * Fixed at construction, so choosing an identity later does not change it. It decides whether
     * the identity picker may open.
     */
    private val isNewIdentity = identityId == null
    val uiErrors = UiEventsFlow<RequestError>()
    private val identityData = MutableStateFlow(value = SelectOrCreateIdentityData.empty)
    /**
     * Built-in limit shown until the loaded default replaces it or the user picks one.
     */
    private val spendingLimitSetting = MutableStateFlow(
        value = SpendingLimitSetting(
            period = SpendingPeriod.Monthly,
            value = MonetaryValue(amount = 5000L, currency = Currency.UsDollar),
        )
    )
    /**
     * Set only by the spending limit picker result, so a default that arrives later cannot
     * overwrite the user's choice.
     */
    private var isSpendingLimitChosen = false
    private val fundingSource = MutableStateFlow<FundingSourceUiModel?>(null)
    /**
     * Serves both as the guard against starting creation twice and as the button's busy state.
     */
    private val isCreatingCard = MutableStateFlow(value = false)

    /**
     * Rebuilt whenever any of the four flows changes, and the button is enabled only once a
     * funding source is set. `Eagerly` starts collecting at construction, so the value is current
     * even before the UI subscribes.
     */
    val uiState = combine(
        identityData,
        fundingSource,
        spendingLimitSetting,
        isCreatingCard,
    ) { identityData, fundingSourceUiModel, spendingLimitSetting, isCreatingCard ->
        CreateCloakedCardUiState(
            selectOrCreateIdentityData = identityData,
            fundingSource = fundingSourceUiModel,
            spendingLimitSetting = spendingLimitSetting,
            createCardButtonState = CreateCardButtonState(
                isCreatingCard = isCreatingCard,
                isEnabled = fundingSourceUiModel != null,
            )
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CreateCloakedCardUiState(
            selectOrCreateIdentityData = identityData.value,
            fundingSource = null,
            spendingLimitSetting = spendingLimitSetting.value,
            createCardButtonState = CreateCardButtonState(
                isCreatingCard = false,
                isEnabled = false,
            )
        )
    )

    init {
        viewModelScope.launch {
            // Wait for the first non-loading resource, or a loading one that already carries data
            val defaultSpendingLimitJob = async {
                // `first` skips Loading emissions that have no data. A Loading with cached data is
                // accepted, and so is any non-Loading resource, whose data may still be null,
                // which leaves the built-in limit in place.
                getDefaultCardSettingsUseCase.get(
                    coroutineScope = this@launch,
                    refreshInBackground = true
                ).data.first { it !is Resource.Loading || it.data != null }.data?.spendingLimitSetting
            }
            val defaultFundingSourceJob = async {
                getDefaultFundingSourceUseCase.loadFundingSource(
                    coroutineScope = this@launch,
                ).data.first { it !is Resource.Loading || it.data != null }.data
            }
            // Only an existing identity is fetched, and a null `identityId` yields no cloak. All
            // three jobs run concurrently but are applied in order: identity, then spending limit,
            // then funding source.
            val cloakJob = async { identityId?.let { identityRepository.getCloak(it) } }

            cloakJob.await()?.let { cloak ->
                identityData.value = SelectOrCreateIdentityData(
                    identityId = cloak.id,
                    websiteUrl = cloak.websiteUrl,
                    name = cloak.name,
                    thumbnail = cloak.toThumbnailUiModel(),
                )
            }

            // If no default spending limit arrives, the built-in one stays in place.
            // A spending limit already chosen while the default was loading is kept.
            val defaultSpendingLimit = defaultSpendingLimitJob.await()
            if (!isSpendingLimitChosen) {
                spendingLimitSetting.value = defaultSpendingLimit ?: spendingLimitSetting.value
            }
            val defaultFundingSource = defaultFundingSourceJob.await()
            // A funding source already picked while the default was loading is kept.
            if (fundingSource.value == null) {
                fundingSource.value = defaultFundingSource?.toUiModel()
            }
        }
        // The pickers hand their choice back under their result keys.
        navigator.resultFlow<SelectOrCreateIdentityData>(SELECT_IDENTITY_FOR_CARD_RESULT_KEY).onEach { identityData.value = it }.launchIn(viewModelScope)
        // The flag is set before the value so that the default-applying step in `init` sees the
        // choice.
        navigator.resultFlow<SpendingLimitSetting>(SetSpendingLimitResultKey).onEach {
            isSpendingLimitChosen = true
            spendingLimitSetting.value = it
        }.launchIn(viewModelScope)
        // The funding source picker hands back a full UI model, which becomes the selection
        // directly.
        navigator.resultFlow<FundingSourceUiModel>("change_funding_source_for_new_card_result").onEach { fundingSource.value = it }.launchIn(viewModelScope)
        // The created card's detail takes this screen's place.
        createdCardIdentityId.filterNotNull().onEach { navigator.navigateFromMain(WalletDestination.CloakedCardDetail(it)) }.launchIn(viewModelScope)
    }

    /**
     * On failure, it emits the error and clears `isCreatingCard` so the button can be used again.
     * On success it leaves `isCreatingCard` true and only records the identity id, and navigation
     * follows from `createdCardIdentityId`.
     */
    private suspend fun createCardForIdentity(
        identityId: Long,
        spendingLimitSetting: SpendingLimitSetting,
        fundingSource: String,
    ) {
        createCloakedCardUseCase.create(
            identityId = identityId,
            spendingLimit = spendingLimitSetting,
            fundingSourceId = fundingSource,
        ).exceptionOrNull()?.let { err ->
            uiErrors.emit(RequestError.throwableToRequestErrorInstance(err))
            isCreatingCard.value = false
        } ?: run {
            // Writing this key updates `createdCardIdentityId`, which triggers the navigation to
            // the new card's detail.
            savedStateHandle[KEY_CREATED_CARD_IDENTITY_ID] = identityId
        }
    }

    /**
     * Creates an identity without an email or phone. A missing website becomes an empty string.
     */
    private suspend fun createIdentity(identityData: SelectOrCreateIdentityData): Result<Cloak> {
        return identityRepository.createCloak(
            withEmail = false,
            withPhone = false,
            name = identityData.name,
            websiteUrl = identityData.websiteUrl.orEmpty(),
        )
    }

    override fun onBackClick() {
        navigator.navigateBack()
    }

    override fun onSpendingLimitClick() {
        // The chosen limit comes back through `SetSpendingLimitResultKey` and is collected in
        // `init`.
        navigator.navigate(WalletDestination.SetSpendingLimit(identityId = null, isForDefaultLimit = false))
    }

    override fun onCreateCardClick() {
        // Atomic check and set, so a second tap while a creation is running returns without doing
        // anything.
        if (!isCreatingCard.compareAndSet(expect = false, update = true)) return
        val fundingSource = fundingSource.value ?: return
        viewModelScope.launch {
            // With a selected or passed identity, it goes straight to card creation. Otherwise the
            // identity is created first, and the card uses the new identity's id.
            identityData.value.identityId
                ?.let { identityId ->
                    createCardForIdentity(identityId, spendingLimitSetting.value, fundingSource.id.value)
                    return@launch
                }
            createIdentity(identityData.value).onSuccess { identity ->
                createCardForIdentity(identity.id, spendingLimitSetting.value, fundingSource.id.value)
            }.onFailure { err ->
                uiErrors.emit(RequestError.throwableToRequestErrorInstance(err))
                // No card is attempted when identity creation fails, and the button becomes usable
                // again.
                isCreatingCard.value = false
            }
        }
    }

    override fun onSelectIdentityClick() {
        // An identity passed in the arguments cannot be replaced.
        if (!isNewIdentity) return
        navigator.navigate(WalletDestination.SelectIdentityForCard)
    }

    override fun onSelectFundingSourceClick() {
        val selectedFundingSource = fundingSource.value
        // With no funding source yet, it opens the add-first flow instead of the change screen.
        if (selectedFundingSource == null) {
            navigator.navigate(WalletDestination.AddFirstFundingSource(ScreenTransitionAnimation.SLIDE_IN_OUT, isInOnboardingFlow = false))
            return
        }
        // The current selection is passed on so the change screen can show it.
        navigator.navigate(WalletDestination.ChangeFundingSource(identityId = null, selectedFundingSourceId = selectedFundingSource.id))
    }

    private companion object {
        /**
         * Key under which the created card's identity id is stored in the `SavedStateHandle`.
         */
        const val KEY_CREATED_CARD_IDENTITY_ID = "created_card_identity_id"
    }
}
