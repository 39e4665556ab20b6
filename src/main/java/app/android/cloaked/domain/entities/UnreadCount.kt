package app.android.cloaked.domain.entities

/**
 * Unread activity of one identity, in total and per channel; requests are unknown senders waiting
 * for approval.
 */
data class UnreadCount(
    val identityId: Long?,
    val all: Int,
    val email: Int,
    val message: Int,
    val call: Int,
    val requests: Int,
)
