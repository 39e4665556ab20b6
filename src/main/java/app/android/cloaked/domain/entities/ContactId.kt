/*
 * Sealed Parcelable identifier exposing a Long contact value.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

sealed interface ContactId : Parcelable {
    val value: Long
}
