/*
 * Describes the forward-email bottom sheet; @Parcelize generates Parcel writing and reading for
 * activityId and the nullable selectedVerifiedEmail.
 */
package app.android.cloaked.features.activity.detail.email.bottomsheets

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForwardEmailBottomSheet(
    val activityId: ActivityId,
    val selectedVerifiedEmail: Long?
) : DefaultBottomSheet()
