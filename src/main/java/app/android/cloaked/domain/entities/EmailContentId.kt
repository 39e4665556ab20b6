/*
 * Wraps an email's Long id as a parcelable inline value type.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class EmailContentId(val value: Long) : Parcelable
