/*
 * Common base for overview list entries, giving each one an id, a delivery time and a nullable
 * isNew flag.
 */
package app.android.cloaked.features.activity.overview

import app.android.cloaked.domain.entities.ActivityId
import java.time.LocalDateTime

abstract class ActivityItemHolder(
    open val activityId: ActivityId,
    open val deliveryDateTime: LocalDateTime,
    val isNew: Boolean?,
)
