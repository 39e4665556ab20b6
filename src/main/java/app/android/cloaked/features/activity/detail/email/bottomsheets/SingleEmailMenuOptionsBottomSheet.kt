/*
 * Parcelable bottom-sheet value that only carries the activity id it concerns, so two sheets with
 * the same id compare equal.
 */
package app.android.cloaked.features.activity.detail.email.bottomsheets

import android.os.Parcelable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleEmailMenuOptionsBottomSheet(
    val activityId: ActivityId
) : DefaultBottomSheet(), Parcelable
