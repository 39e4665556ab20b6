/*
 * Inline value class wrapping a Long task id so it can be parceled.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class GetStartedChecklistTaskId (val value: Long) : Parcelable
