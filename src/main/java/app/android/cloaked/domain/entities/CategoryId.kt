/*
 * Parcelable Long wrapper identifying a Category, inlined by @JvmInline where possible.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class CategoryId(val value: Long) : Parcelable
