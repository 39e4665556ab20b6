/*
 * Parcelable, so a breach id can travel inside a Bundle or Intent.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class DataBreachId(val value: Long) : Parcelable
