/*
 * A parcelable wrapper around a list of RecordItem values.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecordInfo(
    val value: List<RecordItem>
) : Parcelable
