/*
 * Saves a loaded page by replacing that conversation's stored activities with the page's
 * activities.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.repository.base.LoadedPageData

internal suspend fun DefaultActivityRepository.storeMessageAndPhoneActivitiesPage(conversationId: String, page: LoadedPageData<ActivityInfo>) {
    // Only the page's data list is passed to the data store.
    activityDataStore.replaceActivitiesForThread(conversationId, page.data)
}
