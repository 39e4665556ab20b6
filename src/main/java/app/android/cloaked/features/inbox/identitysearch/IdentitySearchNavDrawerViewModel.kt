/*
 * Runs an identity search drawer. Typed text becomes a debounced lookup whose results go into one
 * UI state flow, and a separate stream of hidden identities is sorted and split into favorites and
 * a full list in that same state. Each writer uses update with copy, so it replaces only its own
 * fields. clearSearch stops any running lookup, empties the search fields and resets the query.
 */
package app.android.cloaked.features.inbox.identitysearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.toSimpleIdentityListItem
import app.android.cloaked.features.search.list.DefaultSearchUseCase
import app.android.cloaked.features.search.list.SearchUseCase
import app.android.cloaked.repository.identity.IdentitiesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class IdentitySearchNavDrawerViewModel @Inject constructor(
    searchForCloaksUseCase: DefaultSearchUseCase,
    private val identityRepository: IdentitiesRepository
) : ViewModel(), IdentitySearchNavDrawerActions, IdentitySearchNavDrawerStates {

    private val searchUseCase: SearchUseCase = searchForCloaksUseCase

    private val uiState = MutableStateFlow(IdentitySearchNavDrawerUiState.EMPTY)
    val uiStateFlow = uiState.asStateFlow()

    val searchQuery = MutableStateFlow("")

    private var searchJob: Job? = null

    /**
     * Only stores the text; the debounce in init waits until the query is unchanged for 500 ms, so
     * typing "abc" quickly leads to a single lookup for "abc".
     */
    fun onValueChange(value: String) {
        searchQuery.value = value
    }


    init {
        viewModelScope.launch {
            searchQuery
                .debounce(500)
                .collect { query ->
                    val trimmedQuery = query.trim()
                    // Each debounced query starts its own child coroutine, so the collector never
                    // waits on a slow lookup. The previous lookup is cancelled first, so an
                    // older query cannot overwrite a newer one.
                    searchJob?.cancel()
                    searchJob = viewModelScope.launch {
                        // Whitespace-only input such as "  " trims to empty and clears the results
                        // instead of searching.
                        if (trimmedQuery.isEmpty()) {
                            clearSearch()
                            return@launch
                        }
                        val results = searchUseCase.searchIdentityOnly(trimmedQuery)
                        uiState.update {
                            it.copy(
                                searchResults = results,
                                searchText = trimmedQuery
                            )
                        }
                    }
                }
        }

        // Launched in viewModelScope, so collection stops when the ViewModel is cleared. Example
        // order: names "", "9x", "bob", "Al" sort to "Al", "bob", "9x", "".
        identityRepository.observeHiddenCloaks()
            .onEach { cloaks ->
                // Named identities first, then names starting with a letter, then alphabetical
                val sorted = cloaks.sortedWith(
                    compareBy<Cloak> { it.name.isEmpty() }
                        .thenBy { it.name.firstOrNull()?.isLetter() != true }
                        .thenBy { it.name.lowercase(Locale.ROOT) }
                )
                // Favorites are filtered from the sorted list, so they keep the same order as the
                // full list.
                uiState.update {
                    it.copy(
                        favoritesList = sorted.filter { c -> c.favorite }
                            .map { c -> c.toSimpleIdentityListItem() },
                        allIdentitiesList = sorted.map { c -> c.toSimpleIdentityListItem() }
                    )
                }
            }
            .launchIn(viewModelScope)
    }


    override fun clearSearch() {
        // Cancelling first keeps an in-flight lookup from writing results after they are cleared.
        searchJob?.cancel()
        uiState.update {
            it.copy(
                searchResults = emptyList(),
                searchText = ""
            )
        }
        // If the query held text, this emits "", and after the debounce clearSearch runs again
        // with no visible change.
        searchQuery.update { "" }
    }
}
