package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.repository.base.LoadedPageData

/**
 * Deletes the given page's activities for this view and id; pageInfo is not passed, unlike the
 * inbox update.
 */
private suspend fun deleteCallsLogPageActivities(
    repository: DefaultActivityRepository,
    view: CallsLogView,
    id: Long?,
    page: LoadedPageData
) {
    repository.activityDataStore.deleteCallsLogActivities(page.data, view, id)
}
