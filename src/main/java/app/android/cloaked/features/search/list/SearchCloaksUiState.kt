/*
 * Immutable state for the search screen. Its two flags are computed once, when an instance is
 * constructed.
 */
package app.android.cloaked.features.search.list

data class SearchCloaksUiState(
    val isLoading: Boolean,
    val searchText: String,
    val isSearchInputFieldFocused: Boolean,
    val searchResults: List<SearchResultHolder>,
) {
    companion object {
        val EMPTY = SearchCloaksUiState(
            searchText = "",
            searchResults = emptyList(),
            isLoading = false,
            isSearchInputFieldFocused = false
        )
    }

    val hasResults: Boolean = searchText.isNotEmpty() && searchResults.isNotEmpty()
    /**
     * This flag and hasResults never both hold. With empty searchText both are false, as in EMPTY.
     */
    val showNoResults: Boolean = searchResults.isEmpty() && searchText.isNotEmpty()
}
