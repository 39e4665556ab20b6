/*
 * Fetches activities for a contact status and timestamp, ignoring any value
 * fetchActivitiesByContactStatus returns.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ContactStatus

internal suspend fun DefaultActivityRepository.loadActivitiesByStatus(status: ContactStatus, timestamp: Long) {
    fetchActivitiesByContactStatus(status, timestamp)
}
