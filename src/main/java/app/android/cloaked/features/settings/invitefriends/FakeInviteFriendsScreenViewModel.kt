/*
 * Fixed state and no-op actions for previews of the invite friends screen.
 */
package app.android.cloaked.features.settings.invitefriends

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The previews' stand-in for InviteFriendsScreenViewModel: no referral link, no invited friends,
 * and actions that do nothing.
 */
class FakeInviteFriendsScreenViewModel : InviteFriendsScreenAction, InviteFriendsScreenState {
    /**
     * A plain MutableStateFlow exposed as a StateFlow, so previews see one fixed value: an empty
     * link, no friends, no more pages and nothing loading.
     */
    override val uiState: StateFlow<InviteFriendsUiState> = MutableStateFlow(
        InviteFriendsUiState(referralLink = "", invitedFriendsList = emptyList(), hasMoreData = false, showIsLoadingNextPage = false)
    )
    /**
     * The sheet starts from the defaults of InviteBottomSheetUiState: an empty address and nothing
     * being sent.
     */
    override val bottomSheetState = MutableStateFlow(InviteBottomSheetUiState())

    /**
     * Every action is empty, so taps in a preview change nothing.
     */
    override fun onBackClick() {}
    override fun onSendInvitation() {}
    override fun onShareLinkClick() {}
    override fun onSendInviteClick() {}
    override fun onFaqsClick() {}
    override fun onTermsOfServiceClick() {}
    override fun onReferralTermsClick() {}
    override fun onRetry() {}
    override fun onInviteViaEmailValueChange(value: String) {}
    override fun onSendInvitationViaEmailClick() {}
}
