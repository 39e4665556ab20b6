/*
 * A predicate that is true for an inbox item whose identity id is in the given list; an empty list
 * matches nothing.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo

internal class InboxIdentityIdFilter(val identityIds: List<Long>) : (RmActivityInfo) -> Boolean {
    override operator fun invoke(inboxItem: RmActivityInfo) =
        inboxItem.identityId in identityIds
}
