/*
 * Runs a debounced company search. updateSearchTerm writes the term into SavedStateHandle, and the
 * resulting StateFlow feeds the init pipeline, which launches runCompanySearch for each settled
 * term. runCompanySearch queries BrandRepository, reducing URL input to its registrable domain,
 * and publishes a complete CompanySearchResultState. Both methods rewrite uiState, and searchJob
 * is the shared handle that lets new input cancel a search still running.
 */
package app.android.cloaked.features.search.company

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.repository.brand.BrandRepository
import app.android.cloaked.repository.brand.DefaultBrandRepository
import app.android.cloaked.utils.ui.ext.getRegistrableDomain
import app.android.cloaked.utils.ui.ext.stripSchemeAndWww
import app.android.cloaked.utils.validator.DefaultUrlValidator
import app.android.cloaked.utils.validator.UrlValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CompanySearchViewModel @Inject constructor(
    brandRepository: DefaultBrandRepository,
    urlValidator: DefaultUrlValidator,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), CompanySearchStates, CompanySearchActions {

    private val brandRepository: BrandRepository = brandRepository
    private val urlValidator: UrlValidator = urlValidator
    private var searchJob: Job? = null
    /**
     * Backed by SavedStateHandle, so the term survives process recreation. It starts as an empty
     * string and emits whenever updateSearchTerm sets the key.
     */
    override val searchTermFlow: StateFlow<String> =
        savedStateHandle.getStateFlow(SearchKeys.CURRENT_SEARCH_TERM, "")
    var isFirstSearch = true
    override val uiState = MutableStateFlow(CompanySearchResultState(data = emptyList()))

    init {
        // Search once typing pauses and the term is longer than two characters
        searchTermFlow
            .debounce(500)
            .filter { it.length > 2 }
            .onEach { searchTerm ->
                searchJob = viewModelScope.launch {
                    runCompanySearch(searchTerm)
                }
            }.launchIn(viewModelScope)
    }

    override fun updateSearchTerm(searchTerm: String) {
        // Ignoring an unchanged term stops a repeated call from wiping the state or cancelling a
        // search that still applies.
        if (searchTerm == searchTermFlow.value) return

        savedStateHandle[SearchKeys.CURRENT_SEARCH_TERM] = searchTerm
        searchJob?.cancel()
        searchJob = null

        // A fresh state resets isLoading and showUrlValidationError to false. Earlier rows stay
        // unless the field was cleared, and the list is emptied only here because empty and short
        // terms never reach runCompanySearch.
        uiState.value = CompanySearchResultState(
            data = if (searchTerm.isEmpty()) emptyList() else uiState.value.data,
            searchInputConfirmedSelectionItem = if (isFirstSearch || urlValidator.validate(searchTerm)) {
                CompanySearchListItem(SearchKeys.SEARCH_TERM_ID, searchTerm, null)
            } else null
        )
    }

    /**
     * Sets loading first; an empty cleaned term returns early and clears loading.
     */
    private suspend fun runCompanySearch(searchTerm: String) {
        uiState.update { it.copy(isLoading = true) }

        val isValidUrl = urlValidator.validate(searchTerm)
        val cleanedSearchTerm = if (isValidUrl) {
            searchTerm.getRegistrableDomain() ?: ""
        } else searchTerm

        if (cleanedSearchTerm.isEmpty()) {
            uiState.update { it.copy(isLoading = false) }
            return
        }

        brandRepository
            .searchForCompanies(cleanedSearchTerm)
            .onSuccess { brandInfos ->
                val showUrlValidationError = !isFirstSearch && !isValidUrl && brandInfos.isEmpty()
                // The first brand whose domain equals the cleaned term counts as the term's own
                // brand; scheme, www and case are ignored on both sides.
                val existingSearchTermBrand =
                    brandInfos.firstOrNull { info ->
                        info.domain.stripSchemeAndWww()
                            .equals(cleanedSearchTerm.stripSchemeAndWww(), ignoreCase = true)
                    }

                // The raw search term is listed only when no brand matches it and it is a URL or the first search
                val includeSearchTermItem = isFirstSearch.not() && isValidUrl.not() || existingSearchTermBrand != null

                val newItems =
                    brandInfos.map {
                        CompanySearchListItem(it.id, it.name, it)
                    }

                val items = buildList {
                    // The raw row takes searchTermFlow.value, the latest typed text, which may
                    // differ from the searchTerm this query ran with.
                    if (includeSearchTermItem.not()) {
                        add(
                            CompanySearchListItem(SearchKeys.SEARCH_TERM_ID, searchTermFlow.value, null)
                        )
                    }
                    addAll(newItems)
                }

                // Example: on the first search, a URL term whose domain matches a returned brand
                // yields that brand; with no match it yields the raw term row.
                val confirmedSelection = if (isFirstSearch || isValidUrl) {
                    if (existingSearchTermBrand != null) {
                        CompanySearchListItem(existingSearchTermBrand.id, existingSearchTermBrand.name, existingSearchTermBrand)
                    } else CompanySearchListItem(SearchKeys.SEARCH_TERM_ID, searchTerm, null)
                } else null

                uiState.value = CompanySearchResultState(
                    data = items,
                    isLoading = false,
                    showUrlValidationError = showUrlValidationError,
                    searchInputConfirmedSelectionItem = confirmedSelection
                )
            }.onFailure {
                // On failure, the earlier rows and flags stay as they were; only loading is
                // cleared.
                uiState.update { state -> state.copy(isLoading = false) }
            }
    }

}
