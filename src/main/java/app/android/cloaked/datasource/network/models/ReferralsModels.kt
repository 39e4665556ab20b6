/*
 * Maps an invite DTO to the domain Referrals entity, translating the status string into an enum.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.Referrals
import app.android.cloaked.domain.entities.ReferralsStatus

fun InviteFriendsDTO.toReferrals(): Referrals {
    // Matching is exact and case-sensitive, so "pending" or any unlisted string throws
    // IllegalArgumentException.
    val status = when (status) {
        "Pending" -> ReferralsStatus.PENDING
        "Accepted" -> ReferralsStatus.ACCEPTED
        "Revoked" -> ReferralsStatus.REVOKED
        else -> throw IllegalArgumentException("Invalid value for ReferralsStatus")
    }
    return Referrals(
        sentToEmail,
        status,
        code,
    )
}
