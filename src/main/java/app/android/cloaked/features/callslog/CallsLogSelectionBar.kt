/*
 * Drives the calls log multi-selection bottom bar from the shared MultiSelectionStateHolder. It
 * derives the read and tag flags from the current list and selection, and wires the mark-as-read,
 * delete and tag clicks. The holder's selectedItems is read here and also cleared on delete.
 */
package app.android.cloaked.features.callslog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.inbox.InboxMultiSelectionBottomBar
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

internal class CallsLogSelectionBar(
    private val uiState: CallsLogUiState,
    private val holder: MultiSelectionStateHolder<ActivityId>,
    private val onSelectionChanged: (Set<ActivityId>) -> Unit,
    private val actions: CallsLogActions,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        val activities = uiState.allItemsList
        val selected = holder.selectedItems
        // True only when there is a selection and every selected item in the list is read
        val isSelectionRead =
            remember(activities, selected) {
                if (selected.isNotEmpty()) {
                    // Selected ids that match no list item are ignored. For example, with selected
                    // ids {1, 2} and only item 1 listed and read, the result is true.
                    activities
                        .filter { selected.contains(ActivityId(it.activityId)) }
                        .all { m -> m.isRead }
                } else {
                    false
                }
            }
        // True when at least one selected id matches an item in the current list, so a selection
        // of ids no longer listed hides the tag action.
        val isAnnouncementVisible =
            remember(activities, selected) {
                activities.any { a ->
                    selected.contains(ActivityId(a.activityId))
                }
            }
        val onDeleteClick =
            remember(onSelectionChanged, holder) {
                {
                    // The selection must be reported before the holder is cleared, or the callback
                    // would receive the empty set.
                    onSelectionChanged(holder.selectedItems)
                    holder.setSelectionMode(false)
                    holder.selectedItems = emptySet()
                }
            }

        // These click lambdas read holder.selectedItems at click time, not the snapshot taken
        // above. Visibility depends only on whether any id is selected.
        InboxMultiSelectionBottomBar(
            onMarkAsReadClick = { actions.onActivitiesMarkedRead(holder.selectedItems) },
            onDeleteClick = onDeleteClick,
            onTagClick = { actions.onItemsSelected(holder.selectedItems) },
            markAsRead = isSelectionRead,
            isVisible = holder.selectedItems.isNotEmpty(),
            isTagVisible = isAnnouncementVisible,
        )
    }
}
