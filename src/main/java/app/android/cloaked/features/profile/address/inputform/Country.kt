/*
 * Holds a country's name and abbreviation and makes it Parcelable by hand, writing and reading the
 * two strings in the same order.
 */
package app.android.cloaked.features.profile.address.inputform

import android.os.Parcel
import android.os.Parcelable

data class Country(val name: String, val abbreviation: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            // Reads must follow the order writeToParcel uses, name then abbreviation, and a null
            // string fails the String cast with an exception.
            override fun createFromParcel(source: Parcel): Country = Country(
                name = source.readString() as String,
                abbreviation = source.readString() as String
            )

            override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
        }

        val EMPTY = Country(name = "", abbreviation = "")
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(abbreviation)
    }
}
