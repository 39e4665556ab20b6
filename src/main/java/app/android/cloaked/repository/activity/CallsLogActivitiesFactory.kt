/*
 * Builds a flow of call-log activities from the local data store for a fixed filter and view, with
 * the date-time cutoff supplied on each call.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallsLogView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime

internal class CallsLogActivitiesFactory(
    private val repository: DefaultActivityRepository,
    private val filterId: Long?,
    private val callsLogView: CallsLogView,
) : (ZonedDateTime?) -> Flow<List<ActivityInfo>> {
    override fun invoke(dateTime: ZonedDateTime?): Flow<List<ActivityInfo>> {
        // Each emission is re-sorted newest first by deletedAt, converted to system local time, so
        // an item deleted later comes before one deleted earlier; dateTime, null included, is
        // passed to the store unchanged.
        return repository.activityDataStore.observeCallsLogActivities(
            filterId,
            dateTime,
            callsLogView,
        ).map { activityList ->
            activityList.sortedByDescending { it.deletedAt.toSystemLocalDateTime() }
        }
    }
}
