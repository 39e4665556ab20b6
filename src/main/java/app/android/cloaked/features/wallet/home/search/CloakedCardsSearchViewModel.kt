/*
 * Backs a wallet card search screen. The query lives in the SavedStateHandle, so it survives
 * process recreation, and every change to it drives searchResults. flatMapLatest cancels the
 * previous use case flow when a newer query arrives, and each result list is re-sorted and mapped
 * to UI models. onSearchTextChanged writes the query, and onCardClicked hands a chosen identity to
 * the Navigator.
 */
package app.android.cloaked.features.wallet.home.search

import app.android.cloaked.features.wallet.WalletDestination
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import app.android.cloaked.features.wallet.common.toObfuscatedUiModel
import app.android.cloaked.navigation.Navigator
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CloakedCardsSearchViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val useCase: SearchForCloakedCardsUseCase,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Starts as an empty string, so the first search runs with no debounce delay.
     */
    val searchText = savedStateHandle.getStateFlow(key = SEARCH_TEXT_KEY, initialValue = "")

    /**
     * Each result list is paired with the query that produced it, so the sort below compares names
     * against that query and not a newer one. Eagerly begins collecting as soon as the ViewModel
     * is created and holds an empty list until the first results arrive.
     */
    val searchResults = searchText
        // An empty query is applied at once, typed text waits for a pause
        .debounce { if (it.isEmpty()) 0 else 500 }
        .flatMapLatest { searchText ->
            useCase.search(searchText = searchText)
                .map { searchText to it }
        }
        .map { (searchText, results) ->
            results
                .sortedWith(
                    compareByDescending<IdentityWithCloakedCard> {
                        // Identities whose name contains the query, ignoring case, come first.
                        // Within each group the cards with the latest expiresAt lead.
                        it.identityName.contains(
                            other = searchText,
                            ignoreCase = true
                        )
                    }
                        .thenByDescending { it.cloakedCard.expiresAt }
                )
                .map { it.toObfuscatedUiModel() }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun onSearchTextChanged(text: String) {
        // Writing this key emits on searchText, which restarts the search pipeline.
        savedStateHandle[SEARCH_TEXT_KEY] = text
    }

    fun onCardClicked(identityId: Long) {
        navigator.navigate(WalletDestination.CloakedCardDetail(identityId))
    }

    private companion object {
        const val SEARCH_TEXT_KEY = "search_text"
    }
}
