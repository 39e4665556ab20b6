/*
 * Drives the card transaction detail screen. It reads a transaction id and an entry flag from the
 * navigation arguments, then observes the transaction as eagerly started state. From that it
 * derives the UI model of the funding source, using the transaction's funding source id. Both
 * states start as null. Each action callback becomes a navigator call, and the entry flag decides
 * how back and funding-source taps leave the screen.
 */
package app.android.cloaked.features.wallet.transactions.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.fundingsource.detail.GetFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import app.android.cloaked.navigation.CommonNavArguments
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.cardTransactionIdArgument

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardTransactionDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getCardTransactionUseCase: GetCardTransactionUseCase,
    val navigator: Navigator,
    val getFundingSourceUseCase: GetFundingSourceUseCase,
) : ViewModel(), CardTransactionDetailActions {
    /**
     * Read from the in-bottom-navigation argument. When the argument is absent, the flag defaults
     * to false.
     */
    val fromFundingSource = savedStateHandle.get<Boolean>(CommonNavArguments.inBottomNavigation.name) ?: false
    /**
     * Throws an IllegalStateException during construction if the argument is missing. Only the raw
     * value is kept, and it is wrapped again in CardTransactionId when navigating.
     */
    val transactionId = checkNotNull(savedStateHandle.get<CardTransactionId>(cardTransactionIdArgument.name)).value
    val transactionState = getCardTransactionUseCase
        .observeCardTransaction(transactionId = transactionId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * A null transaction or a missing funding source id emits nothing, so the previous value
     * stays. When the id changes, flatMapLatest cancels the earlier load. A Resource without data
     * maps to null.
     */
    val fundingSourceState = transactionState
        .mapNotNull { transaction -> transaction?.transaction?.fundingSourceId }
        .flatMapLatest { fundingSourceId ->
            getFundingSourceUseCase.loadFundingSource(
                id = fundingSourceId.value,
                coroutineScope = viewModelScope,
            ).data
        }
        .map { card: Resource<FundingSource> -> card.data?.toUiModel() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    override fun onEditNote() {
        navigator.navigate(WalletDestination.EditCardTransactionNote(transactionId = CardTransactionId(transactionId)))
    }

    override fun onDispute() {
        navigator.navigate(WalletDestination.DisputeTransaction(transactionId = CardTransactionId(transactionId)))
    }

    override fun onFundingSourceClick() {
        // When the flag is set, navigating back counts as returning to the funding source.
        if (fromFundingSource) {
            navigator.navigateBack(null)
        } else {
            navigator.navigate(WalletDestination.FundingSourceList)
        }
    }

    override fun onBackClicked() {
        // Flagged entries exit through the bottom-navigation back path instead of a plain pop.
        if (fromFundingSource) navigator.goBackInBottomNav(null) else navigator.navigateBack(null)
    }

    override fun onStatusInfoClick() {
        transactionState.value?.transaction?.let { transaction ->
            val rejectionReason = transaction.rejectionReason ?: return
            if (rejectionReason.isEmpty()) return
            navigator.navigate(
                WalletDestination.TransactionStatusInfo(
                    status = transaction.status,
                    rejectionReason = rejectionReason,
                ),
            )
        }
    }
}
