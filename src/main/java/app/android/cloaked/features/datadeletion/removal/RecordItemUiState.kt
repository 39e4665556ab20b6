/*
 * Holds one record value and whether it sits behind the paywall, and parcels the two fields in a
 * fixed order. The boolean is written as 1 or 0 and read back as true for any nonzero int.
 */
package app.android.cloaked.features.datadeletion.removal

import android.os.Parcel
import android.os.Parcelable

data class RecordItemUiState(
    val value: String,
    val isBehindPayWall: Boolean
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(if (isBehindPayWall) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RecordItemUiState> {
            // The fields are read in the same order they were written. The !! throws if the parcel
            // holds a null string at this position.
            override fun createFromParcel(parcel: Parcel) = RecordItemUiState(parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int): Array<RecordItemUiState?> = arrayOfNulls(size)
        }
    }
}
