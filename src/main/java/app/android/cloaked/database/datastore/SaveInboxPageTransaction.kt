package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.InboxActivityTypeView
import io.realm.kotlin.MutableRealm
import java.time.ZonedDateTime

// if `startTime` is present = it's continuous page, not the first one
// need to delete intersection with given startTime - endTime time period
// and add the entire page(including full intersection)
internal class SaveInboxPageTransaction(
    val startTime: ZonedDateTime?,
    val view: InboxActivityTypeView,
    val identityId: Long?,
    val inboxItems: List<RmActivityInfo>,
    val endTime: ZonedDateTime?,
    val store: RealmActivityDataStore,
    val inbound: Boolean,
    val identityIds: List<Long>,
) : (MutableRealm) -> Any {
    /**
     * Collects the stored items that overlap the page, deletes them, and then copies in the whole
     * page, all in one write transaction.
     */
    override operator fun invoke(toUpdate: MutableRealm) {
        // Starts empty, so on the first page (startTime null) nothing is deleted and the page is
        // only added.
        val toRemove: MutableList<RmActivityInfo> = mutableListOf()
        // endTime may be null here. The queries then skip the equality match and use the filter
        // alone.
        if (startTime != null) {
            // note there are following 3 options:
            // 1) Messages and Emails together = then remove Messages and Emails
            // 2) Messages only = remove Messages only
            // 3) Emails only = remove Emails only
            when (view) {
                // Only email rows are collected, so stored messages are left in place.
                InboxActivityTypeView.Emails -> {
                    val q = toUpdate.findUpdateable<RmActivityInfo>(
                        InboxEmailsToDeleteQuery(
                            startTime = startTime,
                            endTime = endTime,
                            identityId = identityId,
                            inbound = inbound,
                            store = store
                        )
                    )
                    toRemove.addAll(q)
                }
                // Only message rows are collected, so stored emails are left in place.
                InboxActivityTypeView.Messages -> {
                    val q = toUpdate.findUpdateable<RmActivityInfo>(
                        InboxMessagesToDeleteQuery(
                            startTime = startTime,
                            endTime = endTime,
                            identityId = identityId,
                            inbound = inbound,
                            store = store
                        )
                    )
                    toRemove.addAll(q)
                }
                else -> {
                    // Any other view gets both queries. Their results are added to the same list,
                    // one after the other.
                    val q1 = toUpdate.findUpdateable<RmActivityInfo>(
                        InboxMessagesToDeleteQuery(
                            startTime = startTime,
                            endTime = endTime,
                            identityId = identityId,
                            inbound = inbound,
                            store = store
                        )
                    )
                    toRemove.addAll(q1)
                    val q2 = toUpdate.findUpdateable<RmActivityInfo>(
                        InboxEmailsToDeleteQuery(
                            startTime = startTime,
                            endTime = endTime,
                            identityId = identityId,
                            inbound = inbound,
                            store = store
                        )
                    )
                    toRemove.addAll(q2)
                }
            }
        }
        // Without an identity, the queries matched every identity. Items whose identityId is in
        // identityIds are taken off the delete list and remain stored.
        if (identityId == null) {
            // if identityId is defined = we pass filter to query and so no need to filter for local items
            toRemove.removeAll(InboxIdentityIdFilter(identityIds = identityIds))
        }
        // Deleting first means page items that were matched are removed and then re-added by the
        // copy below.
        toRemove.forEach { toUpdate.delete(it) }
        toUpdate.copyAllToRealm(inboxItems)
    }
}
