/*
 * Fills a lazy list with one row per calls log entry, each followed by a divider, and adds a
 * loading row while loading.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

internal operator fun LazyListScope.invoke(
    state: CallsLogUiState,
    actions: CallsLogActions,
    activityAction: ActivityAction,
    selectionHolder: MultiSelectionStateHolder<ActivityId>
) {
    // Read once, so the count, key and item lambdas all index the same list.
    val items = state.allItemsList
    // Keys come from each entry's activityId, so rows keep their state when reordered; lazy lists
    // reject duplicate keys.
    items(
        count = items.size,
        key = { index: Int -> ActivityId(items[index].activityId) },
        contentType = { "activity" },
        itemContent = {
            val model = items[it]
            CallsLogListItem(
                model = model,
                actions = actions,
                activityAction = activityAction,
                selectionHolder = selectionHolder
            )
            Divider(
                color = Colors.Primary.primaryFaint()
            )
        }
    )

    // Added after the entries, so the indicator sits at the bottom, even when the list is empty.
    if (state.isLoading) {
        item(
            contentType = "loadingIndicator",
            content = {
                ActivityLoadingIndicator()
            }
        )
    }
}
