/*
 * Shows every filter in the state as a horizontally scrolling lazy row of chips spaced 8dp apart,
 * one DataDeletionStatusFilterItem per entry.
 */
package app.android.cloaked.features.datadeletion.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.datadeletion.removal.ScanFilterUiState

private class DataDeletionStatusFilterPreviewContent(private val state: ScanFilterUiState) {
    @Composable
    operator fun invoke() {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // All chips share one content type, so the lazy row can reuse any chip's layout for
            // another.
            items(
                count = state.filters.size,
                contentType = { "activity" }
            ) { index ->
                val filter = state.filters[index]
                // A chip is drawn selected only when its status equals state.currentFilter, and
                // its click handler does nothing.
                DataDeletionStatusFilterItem(
                    title = filter.label,
                    count = filter.count,
                    color = filter.color,
                    selected = filter.status == state.currentFilter,
                    onClick = { }
                )
            }
        }
    }
}
