/*
 * Builds a support email for disputing a card transaction, then leaves the screen. The transaction
 * id is read from saved navigation state when the ViewModel is built. The transaction itself
 * starts loading right away in a deferred job. A click awaits that job, fills the subject and body
 * from the transaction, opens the email client and then navigates back.
 */
package app.android.cloaked.features.wallet.transactions.detail.dispute

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.common.formatDateTime
import app.android.cloaked.features.wallet.transactions.detail.GetCardTransactionUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.cardTransactionIdArgument
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DisputeTransactionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCardTransactionUseCase: GetCardTransactionUseCase,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the navigation argument is
     * missing, so the ViewModel never exists without an id.
     */
    private val transactionId =
        checkNotNull(savedStateHandle.get<CardTransactionId>(cardTransactionIdArgument.name)).value

    /**
     * The Deferred keeps its result, so repeated clicks reuse the one loaded transaction instead
     * of querying again; if loading fails, each await rethrows the failure in that click's
     * coroutine.
     */
    val cardTransaction = viewModelScope.async {
        // first() takes only the current emission and stops collecting, so later changes to the
        // transaction are not picked up.
        val transactionWithIdentity = getCardTransactionUseCase.observeCardTransaction(
            transactionId = transactionId
        ).first()

        transactionWithIdentity.transaction
    }

    fun onGoToMailAppClicked() {
        viewModelScope.launch {
            val transaction = cardTransaction.await()

            val subject = "Transaction dispute: ${transaction.id}"

            // trimIndent removes the shared indentation, and each "\n" escape adds a second line
            // break on top of the literal newline, which leaves blank lines at the top for the
            // user's own text.
            val body = """
                \n\nDo not delete anything below this line:
                \nTransaction date: ${formatDateTime(transaction.date.toSystemLocalDateTime())}
                \nIdentity ID: ${transaction.identityId}
                \nTransaction ID: ${transaction.id}
            """.trimIndent()

            navigator.navigateExternal(
                ExternalDestination.EmailClient(
                    recipientEmail = "support@vendor.example",
                    subject = subject,
                    body = body,
                ),
            )

            // This runs only after navigateExternal returns, so the dispute screen closes once the
            // email client has been requested.
            navigator.navigateBack(null)
        }
    }
}
