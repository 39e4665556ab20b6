/*
 * Snapshot of the pending-requests screen: loading flags, the request list, and emptiness flags
 * derived from that list.
 */
package app.android.cloaked.features.requests

data class PendingRequestsUiState internal constructor(
    val isLoading: Boolean,
    val showIsRefreshing: Boolean,
    val items: List<PendingRequestUiModel>,
) {
    val hasItems: Boolean = items.isNotEmpty()
    val isEmpty: Boolean = items.isEmpty()
}
