/*
 * Fills a LazyListScope with the invite-friends screen, reading the current uiState and sending
 * clicks to the given action. Items come in a fixed order: header, the referral explanation block
 * with terms button and invited-friends section, then an empty-state message or friend rows, an
 * optional loading row, service buttons and a bottom spacer.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R

private class InviteFriendsScreenContentLazyList(
    private val action: InviteFriendsScreenAction,
    private val uiState: State<InviteFriendsUiState>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {

            item {
                InviteFriendsHeader(action)
            }

            item {
                Spacer(modifier = Modifier.height(24.dp))
                HowReferralWorksSection()
                Spacer(modifier = Modifier.height(24.dp))
                ReferralTermsButton(action::onReferralTermsClick)
                Spacer(modifier = Modifier.height(24.dp))
                InvitedFriendsSection()
            }

            // When showEmptyState is true, no friend rows are added, even if invitedFriendsList
            // holds entries.
            if (uiState.value.showEmptyState) {
                item {
                    TitleSmall(stringResource(R.string.invite_friend_no_friend_invited))
                }
            } else {
                // The list is read once, so every row comes from the same snapshot.
                val invitedFriendsList = uiState.value.invitedFriendsList

                // Each row shows the recipient's email and its invitation status.
                items(invitedFriendsList) {
                    InvitedListItem(
                        item = it.sentToEmail,
                        status = it.status
                    )
                }
            }

            // While the next page loads, this row sits below the friend rows and above the service
            // buttons, with a divider before it.
            if (uiState.value.showIsLoadingNextPage) {
                item {
                    Divider()

                    Spacer(modifier = Modifier.height(28.dp))

                    Loader(modifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally))

                    Spacer(modifier = Modifier.height(28.dp))
                }
            }

            item {
                ServiceButtons(action)
            }

            item {
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}
