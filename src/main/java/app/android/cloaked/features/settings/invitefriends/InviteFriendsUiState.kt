/*
 * Holds the invite-friends screen data and derives flags: load more shows only when more pages
 * exist and no page is loading.
 */
package app.android.cloaked.features.settings.invitefriends

import app.android.cloaked.domain.entities.Referrals

data class InviteFriendsUiState(
    val referralLink: String,
    val invitedFriendsList: List<Referrals>,
    val hasMoreData: Boolean,
    val showIsLoadingNextPage: Boolean
) {
    val showLoadMore: Boolean = hasMoreData && !showIsLoadingNextPage
    val showEmptyState = invitedFriendsList.isEmpty() && !showIsLoadingNextPage
}
