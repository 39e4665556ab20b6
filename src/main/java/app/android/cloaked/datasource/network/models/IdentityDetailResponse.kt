/*
 * Pairs a populated identity with its unread counts, and neither field can be null.
 */
package app.android.cloaked.datasource.network.models

data class IdentityDetailResponse(
    val identity: PopulatedIdentityDTO,
    val unreadCounts: UnreadCountDTO,
)
