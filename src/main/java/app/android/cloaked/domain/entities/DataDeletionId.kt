/*
 * Wraps a string id in an inline value class that can be passed as a Parcelable.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class DataDeletionId(
    val value: String,
) : Parcelable
