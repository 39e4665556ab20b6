/*
 * Builds the query for stored messages that a newly received inbox page replaces. It follows the
 * email query but matches on the message delivery time and uses the message type.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.domain.entities.ActivityType
import java.time.ZonedDateTime

// messages matched by the page's end time (when known), or by the page filter
internal class InboxMessagesToDeleteQuery(
    val endTime: ZonedDateTime?,
    val store: RealmActivityDataStore,
    val startTime: ZonedDateTime,
    val inbound: Boolean,
    val identityId: Long?
): (RealmQueryBuilder) -> Unit {
    override operator fun invoke(data: RealmQueryBuilder) {
        if (endTime != null) {
            // This matches the message delivery time, not the email one, so each query only ever
            // looks at its own content type.
            data.equalTo("messageContent.deliveryDateTime", endTime.fromZonedDateTime())
            data.or()
        }
        // The or added above joins this filter with the exact end-time match.
        store.applyActivityFilter(
            data = data,
            type = ActivityType.Message,
            startTime = startTime,
            inbound = inbound,
            identityId = identityId
        )
    }
}
