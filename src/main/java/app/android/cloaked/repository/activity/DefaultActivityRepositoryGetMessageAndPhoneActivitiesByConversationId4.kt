/*
 * Finds the earliest updatedAt in a list of activities, or null when the list is empty.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo
import java.time.ZonedDateTime

/**
 * For updatedAt values 10:05 and 09:30, minByOrNull selects 09:30.
 */
internal val earliestActivityUpdatedAt: (List<ActivityInfo>) -> ZonedDateTime? = { it.minByOrNull { activity -> activity.updatedAt }?.updatedAt }
