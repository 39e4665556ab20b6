/*
 * Inline String wrapper for a custom field id. It is made Parcelable by hand and prints in
 * data-class style.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable


@JvmInline
value class CustomFieldId(val value: String) : Parcelable {
    override fun toString(): String = "CustomFieldId(value=$value)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomFieldId> {
        override fun createFromParcel(parcel: Parcel): CustomFieldId {
            // Reads the single string that writeToParcel wrote. A null entry throws on the
            // non-null assertion.
            return CustomFieldId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CustomFieldId?> {
            return arrayOfNulls(size)
        }
    }
}
