/*
 * Holds the inbox screen's state and derives display flags, the activity id list, an icon and
 * string resource ids from the constructor values. The derived values are computed once when an
 * instance is built, so each copy with new values recomputes them.
 */
package app.android.cloaked.features.inbox

import androidx.compose.material.icons.outlined.AllInbox
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class InboxUiState(
    val showStarOption: Boolean,
    val showIsLoading: Boolean,
    val showIsPullToRefresh: Boolean,
    val showIsLoadingNextPage: Boolean,
    val hasActiveFilters: Boolean,
    val allItemsList: List<InboxItemUiModel>,
    val isIdentityInbox: Boolean,
    val selectedTab: InboxScreenTab = InboxScreenTab.Approved,
    val title: String? = null,
    val identityThumbnail: IdentityThumbnailUiModel? = null,
    val showComposeEmailButton: Boolean,
    val selectedActivityView: InboxActivityTypeView,
) {
    /**
     * True only after loading ends with filters on and no items, so the empty filtered state never
     * shows while loading.
     */
    val showEmptyFilteredState: Boolean =
        hasActiveFilters && !showIsLoading && allItemsList.isEmpty()

    /**
     * Requires no active filters, so at most one of the two empty flags is true at a time.
     */
    val showEmptyInbox: Boolean =
        !showIsLoading && !hasActiveFilters && !showEmptyFilteredState && allItemsList.isEmpty()

    /**
     * One id per item, in list order.
     */
    val activityIds: List<ActivityId> = allItemsList.map { it.activityId }
    val showLoadingWithoutItems = showIsLoading && allItemsList.isEmpty()
    val isIdentityMode: Boolean = isIdentityInbox
    val isApprovedTab: Boolean = selectedTab == InboxScreenTab.Approved

    val icon: ImageVector = when (selectedActivityView) {
        InboxActivityTypeView.All -> Icons.Outlined.AllInbox
        else -> Icons.Outlined.Inbox
    }

    // String resource ids
    val titleResId: Int = when (selectedActivityView) {
        InboxActivityTypeView.All -> 2131953244
        else -> 2131953231
    }

    val emptyMessageResId: Int = when {
        selectedActivityView == InboxActivityTypeView.Starred -> 2131953243
        // Starred is checked first, so a starred view inside an identity inbox still gets the
        // starred message.
        isIdentityInbox -> 2131953159
        else -> 2131953230
    }
}
