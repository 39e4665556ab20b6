/*
 * Writes the data of a loaded calls-log page into the repository's activity data store for the
 * given view and optional id; the page's other fields are not passed on.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.repository.base.LoadedPageData

internal suspend fun deleteCallsLogPageActivities(
    repository: DefaultActivityRepository,
    view: CallsLogView,
    id: Long?,
    page: LoadedPageData<ActivityInfo>
) {
    repository.activityDataStore.updateCallsLogActivities(page.data, view, id)
}
