package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One value of a broker record; isUnknown when the broker only says the value is available.
 */
@Parcelize
data class RecordItem(
    val value: String,
    val isUnknown: Boolean,
) : Parcelable
