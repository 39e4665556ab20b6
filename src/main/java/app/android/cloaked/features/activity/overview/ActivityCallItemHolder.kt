/*
 * Wraps one call activity for the overview list, with an optional contact. The call's inbound flag
 * is the value passed to the base class's isNew.
 */
package app.android.cloaked.features.activity.overview

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallContent
import app.android.cloaked.domain.entities.Contact
import java.time.LocalDateTime

data class ActivityCallItemHolder(
    val call: CallContent,
    override val activityId: ActivityId,
    override val deliveryDateTime: LocalDateTime,
    val contact: Contact?,
) : ActivityItemHolder(activityId, deliveryDateTime, call.inbound)
