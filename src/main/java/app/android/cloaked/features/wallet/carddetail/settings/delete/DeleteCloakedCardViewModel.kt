/*
 * Drives the delete-confirmation screen for a cloaked card. It reads the ids and the create-flow
 * flag from navigation arguments, runs the delete use case and reports the outcome. While a delete
 * runs, isDeleting is true. A failure is emitted as a RequestError through errors, and success
 * navigates back to the create or detail route.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.navigation.cloakedCardIdArgument
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeleteCloakedCardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val deleteCloakedCardUseCase: DeleteCloakedCardUseCase,
) : ViewModel() {

    /**
     * Falls back to false when the argument is absent, so success then returns to the card detail
     * route.
     */
    private val openedFromCreate: Boolean = savedStateHandle[WalletDestination.CloakedCardSettings.IN_CREATE_FLOW_ARGUMENT.name] ?: false
    /**
     * Read as Number and converted, so either an Int or a Long argument works; checkNotNull throws
     * if the argument is missing.
     */
    private val cardRowId: Long = checkNotNull(savedStateHandle.get<Number>(identityIdArgument.name)).toLong()
    private val cardId: CloakedCardId = checkNotNull(savedStateHandle.get<CloakedCardId>(cloakedCardIdArgument.name))

    val isDeleting: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errors: UiEventsFlow<RequestError> = UiEventsFlow()

    fun onDeleteClicked() {
        // Set before launching so the progress state shows at once, not after the coroutine
        // starts.
        isDeleting.value = true
        viewModelScope.launch {
            deleteCloakedCardUseCase.delete(cloakId = cardRowId, cardId).onSuccess {
                val destination = if (openedFromCreate) WalletDestination.CreateCloakedCard.buildRoute()
                else WalletDestination.CloakedCardDetail.buildRoute()
                navigator.goBackInMain(GoBackEvent(destination, popUpToInclusive = true))
            }.onFailure { error -> errors.emit(RequestError.throwableToRequestErrorInstance(error)) }
            // Runs after both outcomes, so the progress state clears whether the delete succeeded
            // or failed.
            isDeleting.update { false }
        }
    }

    fun onCancelClicked() {
        navigator.goBackInMain()
    }
}
