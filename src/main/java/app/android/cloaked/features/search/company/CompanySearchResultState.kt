/*
 * Snapshot the search view renders: rows, loading, the URL error flag and the item confirmed from
 * the input.
 */
package app.android.cloaked.features.search.company

data class CompanySearchResultState(
    val data: List<CompanySearchListItem>,
    val isLoading: Boolean = false,
    val showUrlValidationError: Boolean = false,
    val searchInputConfirmedSelectionItem: CompanySearchListItem? = null,
)
