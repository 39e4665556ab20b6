/*
 * Stores a loaded inbox page in the activity data store under its view, archived flag and optional
 * id, and also passes whether it is the first page.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.repository.base.LoadedPageData

internal suspend fun updateInboxPageActivities(
    repository: DefaultActivityRepository,
    view: InboxActivityTypeView,
    archived: Boolean,
    id: Long?,
    page: LoadedPageData<ActivityInfo>
) {
    repository.activityDataStore.updateInboxActivities(page.data, view, archived, id, page.isFirstPage)
}
