/*
 * Loads one page of a conversation's activities by handing the conversation id and nullable time
 * straight to fetchActivityDetailPage.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.repository.base.LoadedPageData
import java.time.ZonedDateTime

internal suspend fun DefaultActivityRepository.loadMessageAndPhoneActivitiesPage(conversationId: String, time: ZonedDateTime?): LoadedPageData<ActivityInfo> = fetchActivityDetailPage(conversationId, time)
