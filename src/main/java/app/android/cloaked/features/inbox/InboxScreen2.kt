/*
 * Suspend action that tracks which inbox screen was viewed and then leaves selection mode.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxScreen2(
    private val viewModel: InboxViewModel,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val onSelectionChanged: (Boolean) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // IdentityInboxScreen is tracked when the view model has an identity id, and InboxScreen
        // otherwise.
        if (viewModel.hasIdentityId) {
            viewModel.analyticsManager.track(InboxEvent.IdentityInboxScreen)
        } else {
            viewModel.analyticsManager.track(InboxEvent.InboxScreen)
        }
        // With nothing selected, the callback is skipped entirely, so onSelectionChanged(false)
        // only fires when a selection exists.
        if (selectionHolder.hasSelection) {
            onSelectionChanged(false)
        }
        return Unit
    }
}
