/*
 * Builds the multi-selection bottom bar inside an animated visibility scope. It derives two flags
 * from the current inbox items and selected ids, then wires four selection actions into the bar.
 * Each flag is recomputed only when the item list or the selection changes, and both flags are
 * false when nothing is selected.
 */
package app.android.cloaked.features.inbox

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxContentSelectionBar(
    private val uiState: InboxUiState,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val actions: InboxActions,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // Get the list and selected items
        val list = uiState.allItems
        val selectedItems = selectionHolder.selectedItems
        
        // Calculate selection states
        val isAllSelected =
            remember(list, selectedItems) {
                if (selectedItems.isEmpty()) {
                    false
                } else {
                    // List items are matched to the selection by wrapping each item's timestamp in
                    // an ActivityId, the same key the selection holds. For example, if two
                    // selected ids are both found in the list and one of those items is not
                    // isSelected, the result is false. If no selected id matches any list item,
                    // the result is true.
                    val itemsInList = list.filter { selectedItems.contains(ActivityId(it.timestamp)) }
                    itemsInList.isEmpty() || itemsInList.all { it.isSelected }
                }
            }

        val isAllUnread =
            remember(list, selectedItems) {
                if (selectedItems.isEmpty()) {
                    false
                } else {
                    val itemsInList = list.filter { selectedItems.contains(ActivityId(it.timestamp)) }
                    itemsInList.isEmpty() || itemsInList.all { it.isUnread }
                }
            }

        // Show the multi-selection options
        InboxMultiSelectionBottomBar(
            complete = InboxContentSelectionFirstAction(actions, selectionHolder),
            reply = InboxContentSelectionSecondAction(actions, selectionHolder),
            star = if (uiState.showStarOption) InboxContentSelectionThirdAction(actions, selectionHolder) else null,
            mark = InboxContentSelectionFourthAction(actions, selectionHolder),
            isAllSelected = isAllSelected,
            isAllUnread = isAllUnread,
            hasSelection = selectionHolder.selectedItems.isNotEmpty(),
        )
    }
}
