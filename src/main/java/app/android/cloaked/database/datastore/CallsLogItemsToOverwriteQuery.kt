package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.domain.entities.CallsLogView
import java.time.ZonedDateTime

// select the stored calls that the received page replaces
internal class CallsLogItemsToOverwriteQuery(val endTime: ZonedDateTime,
                                                    val store: RealmActivityDataStore,
                                                    val startTime: ZonedDateTime,
                                                    val view: CallsLogView,
                                                    val identityId: Long?
): (RealmQueryBuilder) -> Unit {
    /**
     * Builds "deliveryDateTime equals endTime OR the calls log filter". The or() must come between
     * the two parts, so the filter is appended after it.
     */
    override operator fun invoke(data: RealmQueryBuilder) {
        // items matched by the page's end time, or by the page filter
        data.equalTo("callContent.deliveryDateTime", endTime.fromZonedDateTime())
        data.or()
        // The store adds the view, start time and optional identity conditions as the right-hand
        // side of the or().
        store.applyCallsLogFilter(data, startTime, view, identityId)
    }
}
