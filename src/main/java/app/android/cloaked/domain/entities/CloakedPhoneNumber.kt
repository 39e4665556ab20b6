/*
 * Phone number entity holding an id, url, enabled and lock flags, an optional expiry and lock
 * time, and hand-written parcel code. createFromParcel reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together. timestamp reports updatedAt.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

data class CloakedPhoneNumber(
    val id: Long,
    val url: String,
    val enabled: Boolean,
    val expiry: ZonedDateTime?,
    val locked: Boolean,
    val locksAt: ZonedDateTime?,
    override val number: String,
    val updatedAt: ZonedDateTime
) : PhoneNumberIdentifier() {
    override val timestamp: ZonedDateTime
        get() = updatedAt

    companion object CREATOR : Parcelable.Creator<CloakedPhoneNumber> {
        /**
         * Booleans travel as ints, where nonzero means true. The non-null assertions and casts
         * throw if the parcel holds a null url, number or updatedAt.
         */
        override fun createFromParcel(parcel: Parcel): CloakedPhoneNumber = CloakedPhoneNumber(
            id = parcel.readLong(),
            url = parcel.readString()!!,
            enabled = parcel.readInt() != 0,
            expiry = parcel.readSerializable() as ZonedDateTime?,
            locked = parcel.readInt() != 0,
            locksAt = parcel.readSerializable() as ZonedDateTime?,
            number = parcel.readString()!!,
            updatedAt = parcel.readSerializable() as ZonedDateTime
        )

        override fun newArray(size: Int): Array<CloakedPhoneNumber?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeInt(if (enabled) 1 else 0)
        // Nullable times go through writeSerializable, which can write null, and readSerializable
        // then gives null back.
        parcel.writeSerializable(expiry)
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeSerializable(locksAt)
        parcel.writeString(number)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int = 0
}
