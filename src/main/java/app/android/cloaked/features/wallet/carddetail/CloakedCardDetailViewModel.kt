/*
 * Backs a card detail screen for the card identified by cardId. A loader bound to viewModelScope
 * provides the card resource, and any loading error is emitted on errorEvents. Three eagerly
 * started StateFlows are built from that resource: the card display model, the configuration
 * model, and whether the identity name is empty. The funding source is fetched after the card's
 * funding source id arrives and is merged into the configuration model. Click handlers only
 * navigate, while name selection and retry go to the repository and the loader.
 */
package app.android.cloaked.features.wallet.carddetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.common.toObfuscatedUiModel
import app.android.cloaked.features.wallet.fundingsource.detail.GetFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.AssistedInject
import dagger.assisted.Assisted

/**
 * The assisted factory supplies cardId and showSettings when the view model is created, and Hilt
 * injects the remaining dependencies.
 */
@HiltViewModel(assistedFactory = CloakedCardDetailViewModelFactory::class)
class CloakedCardDetailViewModel @AssistedInject constructor(
    getFullCloakedCardInfoUseCase: GetFullCloakedCardInfoUseCase,
    getFundingSourceUseCase: GetFundingSourceUseCase,
    @Assisted private val cardId: Long,
    @Assisted private val showSettings: Boolean,
    private val navigator: Navigator,
    private val identityRepository: IdentitiesRepository
) : ViewModel(), CloakedCardDetailActions {

    /**
     * Created once per view model and tied to viewModelScope, so its work is cancelled when the
     * view model is cleared; onRetryLoadingClicked reuses this same loader.
     */
    private val cardInfoLoader = getFullCloakedCardInfoUseCase.get(cardId, viewModelScope)

    /**
     * Errors are delivered as one-off events, separate from the state flows below.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Each flow below derives its values from this one, so every one of them depends on this
     * loader's output.
     */
    val fullCloakedCardInfoFlow = cardInfoLoader.data
        .onLoadingError { errorEvents.emit(it) }

    /**
     * Stays null until a resource carrying data arrives, because resources without data map to
     * null.
     */
    val cardUiModel = fullCloakedCardInfoFlow.map { resource ->
        val data = resource.data ?: return@map null
        val identity = data.identityWithCloakedCard
        // Full card details are only shown once the sensitive card info is available
        val cardInfo = data.sensitiveInfo
        if (cardInfo != null) {
            val card = identity.cloakedCard
            CloakedCardUiModel.Full(
                id = card.id,
                identityThumbnail = identity.identityThumbnail,
                identityName = identity.identityName,
                identityId = identity.identityId,
                availableBalance = card.availableLimit,
                isCardLocked = card.locked,
                cardNumber = cardInfo.cardNumber,
                cvv = cardInfo.cvv,
                expirationDate = "${cardInfo.expiry.month}/${cardInfo.expiry.year}"
            )
        } else {
            identity.toObfuscatedUiModel()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Reloads the funding source whenever the card's funding source id changes
    private val fundingSourceFlow = fullCloakedCardInfoFlow.mapNotNull { resource ->
        resource.data?.identityWithCloakedCard?.cloakedCard?.fundingSourceId
    }.distinctUntilChanged().flatMapLatest { fundingSourceId ->
        getFundingSourceUseCase.loadFundingSource(fundingSourceId.value, viewModelScope).data
    }.map {
        // flatMapLatest drops the previous load when the id changes; the unwrapped value may be
        // null, which configUiModel handles.
        it.data
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * fundingSourceFlow starts at null, so a configuration is emitted as soon as card data exists,
     * with an empty funding source name until the source loads.
     */
    val configUiModel = combine(
        fullCloakedCardInfoFlow.mapNotNull { it.data },
        fundingSourceFlow
    ) { cardInfo, fundingSource ->
        val card = cardInfo.identityWithCloakedCard.cloakedCard
        CloakedCardConfigUiModel(
            availableBalance = card.availableLimit,
            spendingLimitSetting = card.spendingLimitSetting,
            fundingSourceName = fundingSource?.run {
                // For example, displayName "Checking" and lastFourDigits "1234" give "Checking •
                // 1234".
                val uiModel = toUiModel()
                "${uiModel.displayName} • ${uiModel.lastFourDigits}"
            } ?: "",
            fundingSourceId = fundingSource?.id,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Resources without data are skipped, so the last known value (initially false) is kept.
     */
    val isNameEmpty = fullCloakedCardInfoFlow.mapNotNull { resource ->
        resource.data?.identityWithCloakedCard?.identityName?.isEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override fun onCloseClicked() {
        navigator.navigateBack(null)
    }

    override fun onSpendingLimitClicked() {
        navigator.navigate(WalletDestination.SetSpendingLimit(cardId, false))
    }

    override fun onNameIdentityClicked() {
        // An empty name is passed when the card model has not loaded yet.
        val identityName = cardUiModel.value?.identityName ?: ""
        navigator.navigate(
            Destination.IdentityNameInput(identityName, false)
        )
    }

    override fun onFundingSourceClicked() {
        navigator.navigate(WalletDestination.ChangeFundingSource(cardId))
    }

    override fun onSettingsClicked() {
        // showSettings is forwarded unchanged from the assisted argument.
        navigator.navigate(WalletDestination.CloakedCardSettings(cardId, showSettings))
    }

    fun onIdentityNameSelected(companySearchListItem: CompanySearchListItem) {
        viewModelScope.launch {
            // The card id is used as the identity id, and the company search item supplies both
            // the first name and the info.
            identityRepository.updateCloakInfo(
                id = cardId,
                firstName = companySearchListItem.name,
                info = companySearchListItem.company
            )
        }
    }

    fun onRetryLoadingClicked() {
        viewModelScope.launch {
            // A successful refresh re-emits through the loader's data, so every derived flow
            // updates.
            cardInfoLoader.refresh()
        }
    }
}
