/*
 * Leaves selection mode on the holder by clearing the hasSelection flag and resetting the selected
 * items to an empty set.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxScreen7_1(private val selectionHolder: MultiSelectionStateHolder<ActivityId>) : Function0<Unit> {
    override fun invoke() {
        selectionHolder.hasSelection = false
        selectionHolder.selectedItems.value = emptySet()
    }
}
