/*
 * Backs the card-transaction filter sheet. It reads the current status from the saved navigation
 * arguments and treats Unknown as no selection. When the user picks a status or clears the filter,
 * it closes the sheet and publishes a FilterCardTransactionsResult under a fixed key.
 */
package app.android.cloaked.features.wallet.transactions.filter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FilterCardTransactionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) : ViewModel() {

    // An unknown status means no filter is selected.
    val status: CardTransactionStatus? =
        savedStateHandle.get<CardTransactionStatus>(WalletDestination.FilterCardTransactions.SELECTED_FILTER_ARGUMENT.name)?.let {
            when (it) {
                CardTransactionStatus.Unknown -> null
                else -> it
            }
        }

    fun onFilterSelected(selectedFilter: CardTransactionStatus) = sendResult(selectedFilter)

    fun onClearClicked() = sendResult(null)

    /**
     * The transaction lists read the choice under this key once the sheet has closed.
     */
    private fun sendResult(selectedFilter: CardTransactionStatus?) {
        // The sheet is popped first and the result is sent afterwards. A null filter inside the
        // result means the user cleared the filter.
        navigator.navigateBack()
        navigator.sendResult(NavigationResult("filter_card_transactions_result", FilterCardTransactionsResult(selectedFilter)))
    }
}
