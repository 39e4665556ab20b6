/*
 * Holds one list of cleanup items plus paging flags, and derives display flags from them.
 */
package app.android.cloaked.features.search.numbercleanup

data class NumberReuseUiState(
    val result: List<NumberCleanupItem>,
    val showIsLoadingNextPage: Boolean,
    val hasMoreData: Boolean = false,
) {

    val hasResults: Boolean = result.isNotEmpty()

    /**
     * The empty state shows only with no items and no page loading, so an empty list while loading
     * shows neither.
     */
    val showEmptyState: Boolean = !hasResults && !showIsLoadingNextPage

    companion object {
        val EMPTY = NumberReuseUiState(
            result = emptyList(),
            showIsLoadingNextPage = false,
        )
    }
}
