/*
 * Loads one card transaction by the id in the navigation arguments, exposes its current note and
 * handles the Done action for editing it. The transaction is fetched once at creation and feeds
 * initialNoteText. onDoneClicked compares the submitted text with that note and either just
 * navigates back or calls the update use case, raising isLoading during the call and sending any
 * failure to errors as a RequestError.
 */
package app.android.cloaked.features.wallet.transactions.detail.note

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.wallet.transactions.detail.GetCardTransactionUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.cardTransactionIdArgument
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCardTransactionNoteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getCardTransactionUseCase: GetCardTransactionUseCase,
    private val updateCardTransactionNoteUseCase: UpdateCardTransactionNoteUseCase,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Throws IllegalStateException when the argument is absent, so the screen cannot be built
     * without a transaction id.
     */
    private val cardTransactionId: CardTransactionId =
        checkNotNull(savedStateHandle[cardTransactionIdArgument.name])

    /**
     * Starts at creation and takes only the first emission, so later changes to the stored
     * transaction are not picked up here.
     */
    private val cardTransaction: Deferred<CardTransaction> = viewModelScope.async {
        getCardTransactionUseCase.observeCardTransaction(cardTransactionId.value).first().transaction
    }

    // Note of the transaction as loaded, used to skip the update when the text is unchanged
    val initialNoteText: StateFlow<String?> = flow { emit(cardTransaction.await().note) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val isLoading = MutableStateFlow(false)
    val errors = UiEventsFlow<RequestError>()

    fun onDoneClicked(text: String) {
        viewModelScope.launch {
            // initialNoteText stays null until loading finishes, so a click before then never
            // matches and always sends an update; once loaded, a note of "Lunch" with text "Lunch"
            // only navigates back.
            if (initialNoteText.value == text) {
                navigator.navigateBack(null)
                return@launch
            }

            isLoading.value = true

            updateCardTransactionNoteUseCase.update(cardTransactionId, text).fold(
                onSuccess = { navigator.navigateBack(null) },
                onFailure = { errors.offerSucceeded(RequestError.throwableToRequestErrorInstance(it)) },
            )

            // Reset after both outcomes, including after navigating back on success.
            isLoading.value = false
        }
    }
}
