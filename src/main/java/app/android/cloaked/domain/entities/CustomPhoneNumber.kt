/*
 * User-supplied phone number identifier with an optional update time, exposed as timestamp, and
 * hand-written parcel code.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

data class CustomPhoneNumber(
    override val number: String,
    private val updatedAt: ZonedDateTime?
) : PhoneNumberIdentifier() {
    override val timestamp: ZonedDateTime?
        get() = updatedAt

    companion object CREATOR : Parcelable.Creator<CustomPhoneNumber> {
        /**
         * The field order must match writeToParcel: number first, then updatedAt, which comes back
         * null if it was written as null.
         */
        override fun createFromParcel(parcel: Parcel): CustomPhoneNumber = CustomPhoneNumber(
            number = parcel.readString()!!,
            updatedAt = parcel.readSerializable() as ZonedDateTime?
        )

        override fun newArray(size: Int): Array<CustomPhoneNumber?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int = 0
}
