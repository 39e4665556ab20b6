package app.android.cloaked.features.callslog

/**
 * Calls log list state; the list is empty (and not loading) when there is nothing to show.
 */
data class CallsLogUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingNextPage: Boolean,
    val allItemsList: List<CallsLogItemUiModel>,
) {
    val isEmpty: Boolean get() = !isLoading && allItemsList.isEmpty()
}
