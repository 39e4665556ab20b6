package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.CallsLogView
import io.realm.kotlin.MutableRealm
import java.time.ZonedDateTime

// if `startTime` and `endTime` are present = it's continuous page, not the first one
// need to delete intersection with given startTime - endTime time period
// and add the entire page(including full intersection)
internal class SaveCallsLogPageTransaction(
    val startTime: ZonedDateTime?,
    val endTime: ZonedDateTime?,
    val identityId: Long?,
    val callsLogItems: List<RmActivityInfo>,
    val store: RealmActivityDataStore,
    val view: CallsLogView,
    val identityIds: List<Long>,
) : (MutableRealm) -> Any {
    /**
     * Deletes the overlapping stored calls and then copies in the whole page, all inside one write
     * transaction.
     */
    override operator fun invoke(toUpdate: MutableRealm) {
        // Stays null on the first page, so nothing is deleted there.
        var calls: MutableList<RmActivityInfo>? = null
        // Both bounds are needed, because the query matches on endTime and filters from startTime.
        if (startTime != null && endTime != null) {
            calls = toUpdate.findUpdateable<RmActivityInfo>(
                CallsLogItemsToOverwriteQuery(
                    view = view,
                    startTime = startTime,
                    endTime = endTime,
                    identityId = identityId,
                    store = store
                )
            ).toMutableList()
        }
        // Without an identity, the query matched calls of every identity. Calls whose identityId
        // is in identityIds are dropped from the delete list, so they stay stored.
        if (identityId == null && calls != null) {
            // if identityId is defined = we pass filter to query and so no need to filter for local items
            calls.removeAll(CallsLogIdentityIdFilter(identityIds = identityIds))
        }
        // Deletion runs before the copy, so items of the page that were just matched are re-added
        // and not lost.
        calls?.forEach { toUpdate.delete(it) }
        toUpdate.copyAllToRealm(callsLogItems)
    }
}
