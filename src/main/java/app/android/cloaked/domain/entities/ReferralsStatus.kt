package app.android.cloaked.domain.entities

enum class ReferralsStatus {
    PENDING,
    ACCEPTED,
    REJECTED,
    REVOKED,
}
