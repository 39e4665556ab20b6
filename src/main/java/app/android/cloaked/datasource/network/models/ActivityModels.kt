/*
 * Converts an unread-count DTO into the domain UnreadCount, attaching a possibly null identity ID.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.UnreadCount

fun UnreadCountDTO.toUnreadCount(identityID: Long?) = UnreadCount(
    identityId = identityID,
    all = this.all,
    email = this.emails,
    message = this.messages,
    call = this.calls,
    requests = this.requests
)
