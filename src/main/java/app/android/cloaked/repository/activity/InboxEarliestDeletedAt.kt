/*
 * Finds the earliest deletedAt among inbox activities, and returns null for an empty list.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import java.time.ZonedDateTime

internal val inboxEarliestDeletedAt: (List<ActivityInfo>) -> ZonedDateTime? = { activities ->
    activities.minByOrNull { it.deletedAt }?.deletedAt
}
