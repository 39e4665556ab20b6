/*
 * An inline wrapper around a Long that serves as a parcelable ContactId.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class PhoneContactId(override val value: Long) : ContactId, Parcelable
