package app.android.cloaked.domain.entities

data class IdentityWithUnreadCount(
    val identity: Cloak,
    val unreadCount: UnreadCount,
)

/**
 * Pairs each cloak with its unread counts; a cloak the counts do not mention has nothing unread.
 */
fun List<Cloak>.zipWithUnreadCounts(unreadCounts: List<UnreadCount>): List<IdentityWithUnreadCount> {
    val countsById = unreadCounts.associateBy { it.identityId }
    return map { cloak ->
        IdentityWithUnreadCount(cloak, countsById[cloak.id] ?: UnreadCount(cloak.id, 0, 0, 0, 0, 0))
    }
}
