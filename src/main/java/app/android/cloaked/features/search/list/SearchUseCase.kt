package app.android.cloaked.features.search.list

interface SearchUseCase {
    suspend fun search(
        query: String,
        filterBy: IdentitySearchFilterBy
    ): List<SearchResultHolder>

    /**
     * Not suspending, so it runs synchronously on the caller's thread and returns a new list.
     */
    fun filterAndSort(
        list: List<SearchResultHolder>,
        sortBy: IdentitySearchSortBy,
        filterBy: IdentitySearchFilterBy
    ): ArrayList<SearchResultHolder>

    /**
     * Suggestions take only the query; no filter is applied here, unlike in search.
     */
    suspend fun loadSuggestions(
        query: String
    ): ArrayList<SearchResultHolder>
}
