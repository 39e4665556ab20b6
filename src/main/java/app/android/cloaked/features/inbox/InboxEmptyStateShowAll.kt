/*
 * Click handler that resets the activity-type filter by requesting InboxActivityTypeView.All.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.InboxActivityTypeView

private class InboxEmptyStateShowAll(private val actions: InboxActions) : () -> Unit {
    override fun invoke() = actions.onFilterByActivityType(InboxActivityTypeView.All)
}
