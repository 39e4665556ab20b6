/*
 * Turns the use case's card stream into list screen state with the newest cards first, and sends
 * card clicks to the detail destination through the navigator.
 */
package app.android.cloaked.features.wallet.home.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.toObfuscatedUiModel
import app.android.cloaked.navigation.Navigator
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CloakedCardListViewModel @Inject constructor(
    getAllCloakedCardsUseCase: GetAllCloakedCardsUseCase,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Each emission is sorted by createdAt in descending order, then mapped, and any emission,
     * even an empty one, clears isLoading. Eager sharing collects from creation, and until the
     * first emission the state is an empty list that is still loading.
     */
    val uiState = getAllCloakedCardsUseCase.get()
        .map { cards ->
            CloakedCardListUiState(
                cloakedCards = cards
                    .sortedByDescending { it.cloakedCard.createdAt }
                    .map { it.toObfuscatedUiModel() },
                isLoading = false,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = CloakedCardListUiState(emptyList(), true)
        )

    /**
     * Passes the clicked id unchanged into the detail destination.
     */
    fun onCardClicked(cardId: Long) {
        navigator.navigate(WalletDestination.CloakedCardDetail(cardId))
    }

}
