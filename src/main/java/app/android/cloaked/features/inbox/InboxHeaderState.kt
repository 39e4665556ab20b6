/*
 * Holds the inbox header's state and derives the filter count and tab check its UI reads.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.InboxActivityTypeView

/**
 * The inbox header: the activity type shown, the read filter, the selected tab and whether the
 * approved tab carries its unread badge.
 */
data class InboxHeaderState(
    val selectedActivityType: InboxActivityTypeView,
    val inboxFilter: InboxFilterOption,
    val selectedTab: InboxScreenTab,
    val showApprovedBadge: Boolean,
) {
    /** The read filter is the one filter; showing everything counts as none. */
    val activeFilterCount: Int = if (inboxFilter == InboxFilterOption.SHOW_ALL) 0 else 1

    /**
     * These values are set at construction, so copy recomputes them from the new fields: SHOW_ALL
     * gives 0 and false, and UNREAD_ONLY gives 1 and true.
     */
    val hasActiveFilter: Boolean = activeFilterCount > 0

    val approvedTabSelected: Boolean = selectedTab == InboxScreenTab.Approved
}
