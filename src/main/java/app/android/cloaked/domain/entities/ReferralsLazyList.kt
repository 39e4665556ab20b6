package app.android.cloaked.domain.entities

/**
 * One page of sent invitations; hasMoreData tells whether another page can be asked for.
 */
data class ReferralsLazyList(
    val list: List<Referrals>,
    val hasMoreData: Boolean,
)
