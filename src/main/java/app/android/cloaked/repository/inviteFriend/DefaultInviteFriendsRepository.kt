/*
 * Implements InviteFriendsRepository on top of ReferralsAPI, mapping network models to Referrals
 * entities and catching any exception a call throws into a failed Result instead of letting it
 * propagate.
 */
package app.android.cloaked.repository.inviteFriend

import javax.inject.Inject

import app.android.cloaked.datasource.network.api.ReferralsAPI
import app.android.cloaked.datasource.network.models.InviteFriendsRequest
import app.android.cloaked.datasource.network.models.toReferrals
import app.android.cloaked.domain.entities.Referrals
import app.android.cloaked.domain.entities.ReferralsLazyList

class DefaultInviteFriendsRepository @Inject constructor(
    private val referralsAPI: ReferralsAPI,
) : InviteFriendsRepository {
    override suspend fun fetchAllInvitedFriendsList(page: Int): Result<ReferralsLazyList> {
        return runCatching {
            val response = referralsAPI.listReferrals(page)
            // A null results list becomes an empty page, and the response's hasNextPage tells
            // callers whether more pages remain.
            ReferralsLazyList(
                response.results?.map { it.toReferrals() } ?: emptyList(),
                response.hasNextPage()
            )
        }
    }

    override suspend fun sendFriendInvite(email: String): Result<Referrals> {
        // Wraps the email in an InviteFriendsRequest and maps the API reply to Referrals.
        return runCatching { referralsAPI.inviteFriends(InviteFriendsRequest(email)).toReferrals() }
    }
}
