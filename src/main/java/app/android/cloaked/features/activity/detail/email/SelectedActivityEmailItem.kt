/*
 * Pairs an email content id with the activity that contains it.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailContentId

data class SelectedActivityEmailItem(
    val parentActivityId: ActivityId,
    val emailContentId: EmailContentId
)
