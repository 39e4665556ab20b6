/*
 * User-supplied email identifier with an optional update time and hand-written parcel code. Its
 * private fields are reached only through emailAddress and timestamp.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

data class CustomEmail(
    private val address: String,
    private val updatedAt: ZonedDateTime?
) : EmailIdentifier() {
    override val emailAddress: String
        get() = address

    override val timestamp: ZonedDateTime?
        get() = updatedAt

    companion object CREATOR : Parcelable.Creator<CustomEmail> {
        /**
         * Reads the address and then updatedAt, matching writeToParcel's order. A null address in
         * the parcel throws on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): CustomEmail = CustomEmail(
            address = parcel.readString()!!,
            updatedAt = parcel.readSerializable() as ZonedDateTime?
        )

        override fun newArray(size: Int): Array<CustomEmail?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int = 0
}
