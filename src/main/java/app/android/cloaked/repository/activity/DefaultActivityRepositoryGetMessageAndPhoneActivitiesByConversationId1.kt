/*
 * Returns a lambda that reads one conversation's stored activities for a caller-supplied, nullable
 * time.
 */
package app.android.cloaked.repository.activity

import java.time.ZonedDateTime

internal fun DefaultActivityRepository.messageAndPhoneActivitiesByTime(conversationId: String) = { time: ZonedDateTime? -> activityDataStore.getActivitiesByConversationId(conversationId, time) }
