/*
 * Lists every user action the inbox screen can trigger. The UI depends only on this interface, and
 * the implementer decides how tabs, filters, paging and bulk changes are handled.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.InboxActivityTypeView

interface InboxActions {

    fun onOpenInboxItem(item: InboxItemUiModel)

    fun onSelectTab(tab: InboxScreenTab)

    fun onFilterByActivityType(activityType: InboxActivityTypeView)

    fun refreshInbox()

    fun loadMoreInboxItems()

    /**
     * Bulk actions take a Set, so no activity id repeats within one call.
     */
    fun onMarkAsRead(activityIds: Set<ActivityId>)

    fun onMarkAsUnread(activityIds: Set<ActivityId>)

    fun onArchive(activityIds: Set<ActivityId>)

    fun onDelete(activityIds: Set<ActivityId>)

    fun onFilterOptionClicked(option: InboxFilterOption)

    fun showFilterSheet()

    fun composeEmail()
}
