/*
 * Reads the status and rejection reason from the navigation arguments in SavedStateHandle as soon
 * as the view model is built. If either one is missing, construction throws IllegalStateException.
 */
package app.android.cloaked.features.wallet.transactions.detail.status

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.wallet.WalletDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TransactionStatusInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The lookup key is the name of STATUS_ARGUMENT, so the destination must store the value under
     * that same string.
     */
    val status = savedStateHandle.get<CardTransactionStatus>(
        WalletDestination.TransactionStatusInfo.STATUS_ARGUMENT.name
    ) ?: error("Required value was null.")

    val rejectionReason = savedStateHandle.get<String>(
        WalletDestination.TransactionStatusInfo.REJECTION_REASON_ARGUMENT.name
    ) ?: error("Required value was null.")
}
