/*
 * A predicate that is true for a call log item whose identity id is in the given list; an empty
 * list matches nothing.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo

internal class CallsLogIdentityIdFilter(val identityIds: List<Long>) : (RmActivityInfo) -> Boolean {
    override operator fun invoke(receivedCallsLogItem: RmActivityInfo) =
        receivedCallsLogItem.identityId in identityIds
}
