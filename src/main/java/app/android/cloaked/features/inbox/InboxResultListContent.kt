/*
 * Fills a lazy list with one row per item in allItems, followed by an optional trailing loading
 * row.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import a0.r2_2
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxResultListContent(
    private val uiState: InboxUiState,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val actions: InboxActions,
) : LazyListScope.() -> Unit {
    override fun invoke(p1: LazyListScope) {
        val result = uiState.allItems
        // Rows are keyed by an ActivityId built from each item's timestamp, so timestamps must be
        // unique within allItems, because lazy lists reject duplicate keys. Every row shares the
        // "activity" content type.
        p1.items(result, { ActivityId(it.timestamp) }, { "activity" }) {
            InboxListItem(uiState.showStarOption, it, selectionHolder, actions)
            r2_2.a(0.0f, 0, 3, Colors.Primary.primaryFaint, null)
        }
        // This item is added after all the rows, so it always comes last, and it appears only
        // while showIsLoadingNextPage is true.
        if (uiState.showIsLoadingNextPage) {
            p1.item(contentType = "loadingIndicator", content = `ComposableSingletons$InboxScreenKt`.c)
        }
    }
}
