package app.android.cloaked.domain.entities

/**
 * An invitation sent to a friend, with the referral code it carries.
 */
data class Referrals(
    val sentToEmail: String,
    val status: ReferralsStatus,
    val code: String,
)
