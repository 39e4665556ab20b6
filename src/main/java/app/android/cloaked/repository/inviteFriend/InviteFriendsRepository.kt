/*
 * Contract for listing invited friends one page at a time and sending an invite by email, each
 * returning a Result.
 */
package app.android.cloaked.repository.inviteFriend

import app.android.cloaked.domain.entities.Referrals
import app.android.cloaked.domain.entities.ReferralsLazyList

interface InviteFriendsRepository {
    suspend fun fetchAllInvitedFriendsList(page: Int): Result<ReferralsLazyList>
    suspend fun sendFriendInvite(email: String): Result<Referrals>
}
