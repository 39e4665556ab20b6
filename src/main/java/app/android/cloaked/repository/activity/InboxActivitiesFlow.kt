/*
 * Builds a function that takes an optional time and observes the data store's inbox activities for
 * a fixed id, view and archived flag. Each emitted list is re-sorted so the latest deletedAt,
 * compared in system local time, comes first.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.InboxActivityTypeView
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun inboxActivitiesFlow(
    repository: DefaultActivityRepository,
    id: Long?,
    view: InboxActivityTypeView,
    archived: Boolean
): (ZonedDateTime?) -> Flow<List<ActivityInfo>> = { time ->
    repository.activityDataStore.observeInboxActivities(
        id,
        time,
        view,
        archived,
        if (view == InboxActivityTypeView.Starred) true else null
    )
        .map { list -> list.sortedByDescending { it.deletedAt.toSystemLocalDateTime() } }
}
