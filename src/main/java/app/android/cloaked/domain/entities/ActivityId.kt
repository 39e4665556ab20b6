/*
 * Inline wrapper over a Long id, made parcelable so it fits into Bundles.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class ActivityId(val value: Long) : Parcelable
